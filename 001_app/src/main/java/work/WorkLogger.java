/*
 * One class that serves several unrelated roles, chosen by the interface a caller uses and by the
 * kind tag set in each constructor. As a logger, value is a minimum Android log priority, and each
 * log method prints only when value is at or below that method's level. As a pool factory, value
 * is the ByteBuffer capacity: buffers are cleared and set big-endian on activate, passivate and
 * destroy. k_4 routes value to a receiver chosen by kind, and valueAt switches output at a
 * threshold of value milliseconds.
 */
package work;

import android.content.Context;
import android.util.Log;

import callbacks.IntReceiver;

import com.google.android.gms.internal.ads.J6_2;
import com.google.android.gms.internal.ads.Tn;
import com.google.android.gms.internal.ads.Uk;
import com.google.android.gms.internal.ads.aO;
import com.google.android.gms.internal.ads.bO;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.DefaultPooledObject;

import results.ResultUtils;

import timing.TimedValueSpec;
import timing.ValueVector;

public final class WorkLogger implements analysis.AnalysisResult, PooledObjectFactory, Uk, Tn, TimedValueSpec {
   /**
    * Lazily created shared logger returned by getInstance.
    */
   public static WorkLogger instance;
   /**
    * Selects the k_4 branch; constructors taking aO fix it at 11, 12 or 13, and the copy
    * constructor fixes it at 9.
    */
   public final int kind;
   /**
    * A log priority, buffer capacity, time threshold in milliseconds or dispatched number,
    * depending on the role in use.
    */
   public int value;

   public WorkLogger(int kind) {
      this.kind = kind;
   }

   public WorkLogger(int value, int kind) {
      this.kind = kind;
      this.value = value;
   }

   /**
    * Only value is kept; source is not stored.
    */
   public WorkLogger(aO source, int value) {
      this.kind = 12;
      this.value = value;
   }

   public WorkLogger(aO source, int value, long l) {
      this.kind = 11;
      this.value = value;
   }

   public WorkLogger(aO source, int value, J6_2 first, J6_2 second) {
      this.kind = 13;
      this.value = value;
   }

   /**
    * Copies value only; kind becomes 9, which k_4 sends to the default branch.
    */
   public WorkLogger(WorkLogger other) {
      this.kind = 9;
      this.value = other.value;
   }

   /**
    * Synchronized, so concurrent first calls create a single instance with value 3, equal to
    * Log.DEBUG, which lets debug and higher messages through.
    */
   public static synchronized WorkLogger getInstance() {
      WorkLogger logger = instance;
      if(logger == null) {
         logger = new WorkLogger(3, 0);
         instance = logger;
      }

      return logger;
   }

   /**
    * Prefixes WM- and keeps at most the first 20 characters, so a tag never exceeds the builder's
    * 23; for example, Processor becomes WM-Processor.
    */
   public static String createTag(String name) {
      int length = name.length();
      StringBuilder builder = new StringBuilder(23);
      builder.append("WM-");
      if(length >= 20) {
         builder.append(name.substring(0, 20));
      } else {
         builder.append(name);
      }

      return builder.toString();
   }

   @Override
   public void activateObject(PooledObject pooled) {
      // Null pooled objects or buffers are ignored, so no exception is thrown.
      if(pooled != null) {
         ByteBuffer buffer = (ByteBuffer)pooled.getObject();
         if(buffer != null) {
            ResultUtils.clear(buffer);
            buffer.order(ByteOrder.BIG_ENDIAN);
         }
      }

   }

   @Override
   public int checkLevel(Context context, String name, boolean flag) {
      return 0;
   }

   @Override
   public ValueVector valueAt(long timeNanos, ValueVector start, ValueVector end, ValueVector fallback) {
      // The cast to long keeps value times 1000000 from overflowing int; value 250 gives a
      // threshold of 250000000 ns, and times below it return start.
      if(timeNanos < (long)this.value * 1000000L) {
         return start;
      }

      return end;
   }

   @Override
   public void destroyObject(PooledObject pooled) {
      if(pooled != null) {
         ByteBuffer buffer = (ByteBuffer)pooled.getObject();
         if(buffer != null) {
            ResultUtils.clear(buffer);
            buffer.order(ByteOrder.BIG_ENDIAN);
         }
      }

   }

   // Hands the stored value to the receiver that matches this instance's kind.
   @Override
   public void k_4(Object receiver) {
      switch(this.kind) {
         case 7:
            ((IntReceiver)receiver).accept(this.value);
            return;
         case 11:
            ((bO)receiver).b(this.value);
            return;
         case 12:
            ((bO)receiver).c(this.value);
            return;
         // Every other kind, including 0, 9 and 13, reaches a.
         default:
            ((bO)receiver).a(this.value);
            return;
      }
   }

   @Override
   public int getCapacity() {
      return this.value;
   }

   @Override
   public int getDefaultMode() {
      return 0;
   }

   @Override
   public int getLevel(Context context, String name) {
      return this.value;
   }

   public void debug(String tag, String message, Throwable... throwables) {
      // With value 3, debug prints because 3 is at most Log.DEBUG; only the first throwable is
      // ever passed on.
      if (this.value <= Log.DEBUG) {
         if (throwables.length >= 1) {
            android.util.Log.d(tag, message, throwables[0]);
         } else {
            android.util.Log.d(tag, message);
         }
      }
   }

   public void error(String tag, String message, Throwable... throwables) {
      if (this.value <= Log.ERROR) {
         if (throwables.length >= 1) {
            android.util.Log.e(tag, message, throwables[0]);
         } else {
            android.util.Log.e(tag, message);
         }
      }
   }

   public void info(String tag, String message, Throwable... throwables) {
      if (this.value <= Log.INFO) {
         if (throwables.length >= 1) {
            android.util.Log.i(tag, message, throwables[0]);
         } else {
            android.util.Log.i(tag, message);
         }
      }
   }

   @Override
   public PooledObject makeObject() {
      // Allocates heap buffers, so the isDirect test in validateObject passes for buffers this
      // factory made.
      return new DefaultPooledObject(ByteBuffer.allocate(this.value));
   }

   @Override
   public ValueVector pickFallback(long timeNanos, ValueVector start, ValueVector end, ValueVector fallback) {
      // Ignores the time and both endpoints.
      return fallback;
   }

   // Maps the stored code to its matching constant, 0 for codes without one.
   public int toSizeClass() {
      int code = this.value;
      if(code == 2) {
         return 10;
      }

      int i = 3 | 5;
      if(code == 5) {
         return 11;
      } else if(code == 29) {
         return 12;
      } else if(code == 42) {
         return 16;
      } else if(code == 22) {
         // Returned for code 22; this is 2 to the power 30, unlike the small results of the other
         // codes.
         return 1073741824;
      } else if(code == 23) {
         return 15;
      }

      return 0;
   }

   @Override
   public void passivateObject(PooledObject pooled) {
      if(pooled != null) {
         ByteBuffer buffer = (ByteBuffer)pooled.getObject();
         if(buffer != null) {
            ResultUtils.clear(buffer);
            buffer.order(ByteOrder.BIG_ENDIAN);
         }
      }

   }

   public void warn(String tag, String message, Throwable... throwables) {
      if (this.value <= Log.WARN) {
         if (throwables.length >= 1) {
            android.util.Log.w(tag, message, throwables[0]);
         } else {
            android.util.Log.w(tag, message);
         }
      }
   }

   @Override
   public boolean validateObject(PooledObject pooled) {
      boolean valid;
      if(pooled == null) {
         valid = true;
      } else {
         ByteBuffer buffer = (ByteBuffer)pooled.getObject();
         if(buffer == null) {
            valid = true;
         } else if(buffer.capacity() == this.value && !buffer.isDirect()) {
            valid = true;
         } else {
            valid = false;
         }
      }

      return valid;
   }
}

/*
 * Continuation frame for FileWalker.walkFiles. Its fields give walkFiles room to keep a directory,
 * file list, iterator and two counters between suspensions, and invokeSuspend resumes the walk by
 * calling walkFiles again with this frame.
 */
package app.ui.files;

import d9.Continuation;
import f9.ContinuationImpl;
import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class FileWalkContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public File directory;
   public List files;
   public Iterator iterator;
   public int index;
   public int count;

   public FileWalkContinuation(Continuation completion) {
      super(completion);
   }

   public Object invokeSuspend(Object result) {
      this.result = result;
      // marks the call as a resumption
      this.label |= Integer.MIN_VALUE;
      return FileWalker.walkFiles(null, null, null, this);
   }
}

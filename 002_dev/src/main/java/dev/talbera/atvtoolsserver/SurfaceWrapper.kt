package dev.talbera.atvtoolsserver

import android.os.Binder
import android.os.Build
import android.view.Surface
import android.view.SurfaceControl
import app.network.Logger

class SurfaceWrapper {
    @JvmField
    var surfaceControl : Any? = null;
    @JvmField
    var surface: Surface ?= null;

    fun release2(){
        try {
            surfaceControl?.let { sc ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    (sc as SurfaceControl).release()
                } else {
                    sc.javaClass.getMethod("release").invoke(sc)
                }
            }
            surface?.release()
            surfaceControl = null
            surface = null
        } catch (e: Exception) {
            Logger.error("release failed", e)
        }
    }

    fun getSurface(): Surface? {
        if (surface == null) {
            val sc = surfaceControl
            if (sc != null) {
                surface =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Surface(sc as SurfaceControl)
                    } else {
                        val surfCls = Class.forName("android.view.SurfaceControl")
                        val created = Surface::class.java.getDeclaredConstructor().apply {
                            isAccessible = true
                        }.newInstance()
                        Surface::class.java.getMethod("copyFrom", surfCls).invoke(created, sc)
                        created
                    }
            }
        }
        return surface
    }

    fun setAlpha() {
        val sc = surfaceControl ?: return
        val t: SurfaceTransaction = SurfaceTransaction()
        when (t.mode.ordinal) {
            1 -> t.runInTransaction(AlphaResetAction(sc))
            0 -> t.invokeSurfaceMethod("setAlpha", sc, 0.0f)
            else -> Logger.error("setAlpha unsupported on this Android version", null)
        }
        t.apply2()
    }

    fun setLayer2() {
        val sc = surfaceControl ?: return;
        val t = SurfaceTransaction();
        when (t.mode.ordinal) {
            0 -> {
                val tr = t.transaction
                if (tr != null) {
                    val trCls = tr.javaClass
                    val scCls = Class.forName("android.view.SurfaceControl")
                    try {
                        trCls.getMethod("setLayer", scCls, Integer.TYPE)
                            .invoke(tr, sc, Int.MAX_VALUE)
                    } catch (e: NoSuchMethodException) {
                        try {
                            trCls.getMethod("setLayer", scCls, java.lang.Float.TYPE)
                                .invoke(tr, sc, Int.MAX_VALUE.toFloat())
                        } catch (e2: Exception) {
                            Logger.error("setLayer(float) invocation failed", e2)
                            t.apply2()
                            return
                        }
                    } catch (e3: Exception) {
                        Logger.error("setLayer(int) invocation failed", e3)
                        t.apply2()
                        return
                    }
                }
            }

            1 -> t.runInTransaction(LayerSetter(sc))
            else -> {
                Logger.error("setLayer unsupported on this Android version", null)
            }
        }
        t.apply2()
    }

    fun setPosition(x: Float, y: Float) {
        val sc = surfaceControl ?: return
        val t = SurfaceTransaction();
        when (t.mode.ordinal) {
            0 -> t.invokeSurfaceMethod("setPosition", sc, x, y)
            1 -> t.runInTransaction(ReflectivePositionTask(sc, x, y))
            else -> Logger.error("setPosition unsupported on this Android version", null)
        }
        t.apply2()
    }

    fun applyVisibility(action: String) {
        val sc = surfaceControl ?: return
        try {
            val t = SurfaceTransaction();

            when (action) {
                "show" -> when (t.mode.ordinal) {
                    0 -> t.invokeSurfaceMethod("show", sc)
                    1 -> t.runInTransaction(VisibilityAction(2, sc))
                    else -> {
                        Logger.error("show unsupported on this Android version", null)
                    }
                }

                "hide" -> when (t.mode.ordinal) {
                    0 -> t.invokeSurfaceMethod("hide", sc)
                    1 -> t.runInTransaction(VisibilityAction(0, sc))
                    else -> {
                        Logger.error("hide unsupported on this Android version", null)
                    }
                }

                "remove" -> when (t.mode.ordinal) {
                    0 -> t.invokeSurfaceMethod("remove", sc)
                    1 -> t.runInTransaction(VisibilityAction(1, sc))
                    else -> {
                        Logger.error("remove unsupported on this Android version", null)
                    }
                }
            }
            t.apply2()
        } catch (e: Exception) {
            Logger.error("$action failed", e)
        }
    }

    companion object {
        fun createCursorSurface(
            sw: SurfaceWrapper,
            name: String,
            width: Int,
            height: Int,
            format: Int = 1,
            flags: Int = 0
        ) {
            try {
                val sc: Any?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val builderCls = Class.forName("android.view.SurfaceControl\$Builder")
                    val builder = builderCls.getConstructor().newInstance()
                    val intType = Integer.TYPE

                    builderCls.getMethod("setName", String::class.java).invoke(builder, name)
                    builderCls.getMethod("setBufferSize", intType, intType)
                        .invoke(builder, width, height)
                    builderCls.getMethod("setFormat", intType).invoke(builder, format)
                    if (flags >= 0) {
                        builderCls.getMethod("setFlags", intType).invoke(builder, flags)
                    }
                    sc = builderCls.getMethod("build").invoke(builder)
                } else {
                    sc = createLegacySurfaceControl(
                        name = name,
                        width = width,
                        height = height,
                        format = format,
                        flags = flags,
                        parent = null,
                        bufferless = false
                    )
                }
                sw.surfaceControl = sc
            } catch (e: Exception) {
                Logger.error("createCursorSurface failed", e);
            }
        }

        fun createLegacySurfaceControl(
            name: String,
            width: Int,
            height: Int,
            format: Int,
            flags: Int,
            parent: Any?,
            bufferless: Boolean
        ): Any? {
            try {
                val scClass = Class.forName("android.view.SurfaceControl")
                val surfaceSessionClass =
                    Class.forName("android.view.SurfaceSession");
                val session = surfaceSessionClass.getDeclaredConstructor().newInstance();

                val w = if (bufferless) 0 else width
                val h = if (bufferless) 0 else height
                val fmt = if (bufferless) 0 else format

                return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    val ctor = scClass.getConstructor(
                        surfaceSessionClass,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    );
                    ctor.newInstance(session, name, w, h, fmt, flags)
                } else {
                    val ctor = scClass.getDeclaredConstructor(
                        surfaceSessionClass,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        scClass,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    );
                    val parentControl =
                        (if (parent is SurfaceWrapper) parent.surfaceControl else parent)
                    ctor.isAccessible = true
                    ctor.newInstance(session, name, w, h, fmt, flags, parentControl, 0, Binder.getCallingUid())
                }
            } catch (e: Exception) {
                Logger.error("createLegacySurfaceControl failed", e);
                return null;
            }
        }
    }
}

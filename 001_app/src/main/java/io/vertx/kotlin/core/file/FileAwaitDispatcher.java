/*
 * Routes async file, file lock and file system completion events to one of twenty-nine static d
 * targets, chosen by the kind fixed at construction. Each target is passed the stored handler plus
 * the event cast to AsyncResult. The kinds form three groups: 0 to 6 for AsyncFileKt, 7 for the
 * AsyncFileLockKt release, and 8 upward for FileSystemKt operations. Operations with two targets,
 * such as copyAwait and mkdirAwait, take two adjacent kinds.
 */
package io.vertx.kotlin.core.file;

import io.vertx.core.AsyncResult;
import io.vertx.core.Handler;

public final class FileAwaitDispatcher implements Handler {

    /**
     * Fixed at construction; there is no range check, so a value outside 0 to 27 is not rejected
     * but goes to the default.
     */
    public final int kind;
    /**
     * The handler handed on to whichever target the kind selects; it is stored as given, with no
     * null check here.
     */
    public final Handler handler;

    public FileAwaitDispatcher(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void handle(Object event) {
        // Lookup is by the int alone, so renumbering these cases changes which operation every
        // existing kind value reaches; callers and this switch must agree on the numbers.
        switch (kind) {
            case 0:
                AsyncFileKt$closeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            // Kinds 1 and 2 both belong to endAwait and differ only in calling the $2 or the $4
            // target.
            case 1:
                AsyncFileKt$endAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 2:
                AsyncFileKt$endAwait$4.d(handler, (AsyncResult<Void>) event);
                break;
            case 3:
                AsyncFileKt$flushAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 4:
                AsyncFileKt$pipeToAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 5:
                AsyncFileKt$writeAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 6:
                AsyncFileKt$writeAwait$4.d(handler, (AsyncResult<Void>) event);
                break;
            case 7:
                AsyncFileLockKt$releaseAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            // FileSystemKt kinds start here and run in alphabetical order of operation name, from
            // chmod at 8 to writeFile in the default.
            case 8:
                FileSystemKt$chmodAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 9:
                FileSystemKt$chmodRecursiveAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 10:
                FileSystemKt$chownAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 11:
                FileSystemKt$copyAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 12:
                FileSystemKt$copyAwait$4.d(handler, (AsyncResult<Void>) event);
                break;
            case 13:
                FileSystemKt$copyRecursiveAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 14:
                FileSystemKt$createFileAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 15:
                FileSystemKt$createFileAwait$4.d(handler, (AsyncResult<Void>) event);
                break;
            case 16:
                FileSystemKt$deleteAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 17:
                FileSystemKt$deleteRecursiveAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 18:
                FileSystemKt$linkAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 19:
                FileSystemKt$mkdirAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 20:
                FileSystemKt$mkdirAwait$4.d(handler, (AsyncResult<Void>) event);
                break;
            case 21:
                FileSystemKt$mkdirsAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 22:
                FileSystemKt$mkdirsAwait$4.d(handler, (AsyncResult<Void>) event);
                break;
            case 23:
                FileSystemKt$moveAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 24:
                FileSystemKt$moveAwait$4.d(handler, (AsyncResult<Void>) event);
                break;
            case 25:
                FileSystemKt$symlinkAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 26:
                FileSystemKt$truncateAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            case 27:
                FileSystemKt$unlinkAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
            // writeFileAwait has no explicit number: kind 28 reaches it, and so does any value not
            // listed above, negative ones included.
            default:
                FileSystemKt$writeFileAwait$2.d(handler, (AsyncResult<Void>) event);
                break;
        }
    }

}

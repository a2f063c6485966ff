/*
 * Turns outcomes into status texts and hands them to a MessageSink through its static showSuccess.
 * showStatusMessage maps a FileCategory ordinal and a success flag to a string resource and routes
 * it through showMessage. showResult forwards a caller's text for two MessageType ordinals, and
 * showDefaultMessage sends one fixed resource string. The Context supplies every resource string.
 */
package app.hid;

import android.content.Context;

import app.ui.files.FileCategory;

/**
 * Shows status texts through a {@link MessageSink}.
 */
public final class MessagePresenter {

    public final MessageSink notifier;
    public final Context context;

    public MessagePresenter(Context context, MessageSink notifier) {
        this.context = context;
        this.notifier = notifier;
    }

    /**
     * Shows the given message, or a default text chosen by the condition when the message is null.
     */
    public final void showMessage(String message, boolean condition) {
        // Both branches go through showSuccess. The condition only selects which default resource
        // text replaces a null message.
        if (condition) {
            MessageSink.showSuccess(notifier,
                    message != null ? message : context.getString(2131821622)
            );
        } else {
            MessageSink.showSuccess(notifier,
                    message != null ? message : context.getString(2131820841)
            );
        }
    }

    public final void showStatusMessage(FileCategory category, boolean success) {
        // Only ordinals 1, 3, 4, 5 and 6 produce a message; ordinals 0 and 2 and any other ordinal
        // show nothing. The looked-up string is passed as the message, so showMessage's null
        // fallback does not apply here.
        switch (category.ordinal()) {
            case 1:
                showMessage(context.getString(success ? 2131821631 : 2131820865), success);
                break;
            case 3:
                showMessage(context.getString(success ? 2131821628 : 2131820854), success);
                break;
            case 4:
                showMessage(context.getString(success ? 2131821627 : 2131820853), success);
                break;
            case 5:
                showMessage(context.getString(success ? 2131821635 : 2131820871), success);
                break;
            case 6:
                showMessage(context.getString(success ? 2131821630 : 2131820857), success);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the given text for the second and third message types; other types show nothing.
     */
    public final void showResult(MessageType operation, String path) {
        switch (operation.ordinal()) {
            case 1:
                MessageSink.showSuccess(notifier, path);
                break;
            case 2:
                MessageSink.showSuccess(notifier, path);
                break;
            default:
                break;
        }
    }

    public final void showDefaultMessage() {
        MessageSink.showSuccess(notifier, context.getString(2131820869));
    }
}

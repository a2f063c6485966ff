/*
 * Turns an icon name string into an I0.f icon object while composing, and holds the fixed list of
 * remote buttons whose names go through that lookup. resolveIcon switches on the name, and each
 * branch takes one of four routes. Some branches return a helper's result as is. Others build a
 * path once and keep it in a static field of another class. The ic_ok branch loads an XML resource
 * and keeps it in the composer's remembered slot. Unmatched names get a question mark icon. Every
 * branch calls a0 with a constant and p(false) on the composer before it returns, and exceptions
 * leave unwrapped through sneakyThrow.
 */
package app.ui7;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Declared abstract and holding only static members, so it is used through the class name and not
 * instantiated directly.
 */
public abstract class AppIcons {
    /**
     * Thirteen buttons, each made from an int code, the shared value 508 and an icon name, passed
     * through M0.c_2.F to form the List. Every name here has its own case in resolveIcon, so none
     * of these buttons falls to the question mark default.
     */
    public static final List icons = M0.c_2.F(new RemoteCustomButton[]{new RemoteCustomButton(-1001, 508, "Filled.Mic"), new RemoteCustomButton(164, 508, "AutoMirrored.Filled.VolumeOff"), new RemoteCustomButton(25, 508, "AutoMirrored.Filled.VolumeDown"), new RemoteCustomButton(24, 508, "AutoMirrored.Filled.VolumeUp"), new RemoteCustomButton(26, 508, "Filled.PowerSettingsNew"), new RemoteCustomButton(88, 508, "Filled.SkipPrevious"), new RemoteCustomButton(89, 508, "Filled.FastRewind"), new RemoteCustomButton(85, 508, "PlayPause"), new RemoteCustomButton(90, 508, "Filled.FastForward"), new RemoteCustomButton(87, 508, "Filled.SkipNext"), new RemoteCustomButton(82, 508, "Filled.Menu"), new RemoteCustomButton(3, 508, "Filled.Home"), new RemoteCustomButton(4, 508, "Filled.ChevronLeft")});

    // Resolves an icon by its name; unknown names get a question mark icon.
    public static final I0.f resolveIcon(String str, i0.s_2 composer) {
        // The ic_ok branch can throw checked exceptions from the parser, such as
        // XmlPullParserException or IOException from next(). The whole switch sits in this try so
        // the method needs no throws clause. The catch passes any Throwable to sneakyThrow
        // unchanged.
        try {
            // A null name makes the String switch throw NullPointerException, which the catch
            // rethrows as is. Labels match exactly and case-sensitively, so "filled.home" goes to
            // default. Two pairs of names share a branch by fall-through: Filled.Input with
            // AutoMirrored.Filled.Input, and AutoMirrored.Filled.SkipPrevious with
            // Filled.SkipPrevious.
            switch (str) {
                case "Filled.PlayArrow":
                    // Each branch passes its own a0 constant, except the two SkipNext cases, which
                    // both use 1113474136.
                    composer.a0(1113480537);
                    composer.p(false);
                    // This and the other one-line branches return what their helper gives, with no
                    // null check or static field handled in this method.
                    return a.b_2.v();
                case "Filled.ScreenLockRotation":
                    composer.a0(1113518402);
                    composer.p(false);
                    return Y6.u0_2.u();
                case "Filled.FastForward": {
                    composer.a0(1113477691);
                    composer.p(false);
                    // Lazy cache: the first call finds M0.c_2.g null, builds the icon and stores
                    // it in the return statement. Later calls return that same object while the
                    // field stays non-null. FastRewind, Input, VolumeDown, VolumeOff,
                    // SkipPrevious, PlayPause and the default follow the same pattern, each with
                    // its own static field.
                    I0.f cached = M0.c_2.g;
                    if (cached != null) {
                        return cached;
                    }
                    // The builder takes the icon name, four 24.0F sizes, then 0L, 0, a flag and
                    // 96. The flag is true exactly in the branches whose built name starts with
                    // AutoMirrored (Input, VolumeDown, VolumeOff) and false in the others.
                    I0.e_2 builder = new I0.e_2("Filled.FastForward", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int defaultFillType = I0.I_2.a;
                    C0.O_2 fill = new C0.O_2(C0.s_2.b);
                    I0.g_2 path = U.f.w(4.0F, 18.0F, 8.5F, -6.0F);
                    U.f.p(path, 4.0F, 6.0F, 12.0F);
                    path.i(13.0F, 6.0F);
                    path.p(12.0F);
                    U.f.A(path, 8.5F, -6.0F, 13.0F, 6.0F);
                    // Adds the finished path with its fill. Every built icon except PlayPause
                    // passes 1.0F, 2, 1.0F here.
                    I0.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
                    // Assigning and returning in one expression makes the cached object and the
                    // returned one the same instance.
                    return M0.c_2.g = builder.b();
                }
                case "Filled.Input":
                // Both names share the field X5.a_2.c and build an icon named
                // AutoMirrored.Filled.Input with the flag true. So asking for Filled.Input returns
                // the AutoMirrored object.
                case "AutoMirrored.Filled.Input": {
                    composer.a0(1113516501);
                    composer.p(false);
                    I0.f cached = X5.a_2.c;
                    if (cached != null) {
                        return cached;
                    }
                    I0.e_2 builder = new I0.e_2("AutoMirrored.Filled.Input", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                    int defaultFillType = I0.I_2.a;
                    C0.O_2 fill = new C0.O_2(C0.s_2.b);
                    I0.g_2 path = new I0.g_2(0);
                    path.i(21.0F, 3.01F);
                    path.e(3.0F);
                    path.c(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                    path.o(9.0F);
                    path.f(2.0F);
                    path.o(4.99F);
                    path.f(18.0F);
                    path.p(14.03F);
                    path.e(3.0F);
                    path.o(15.0F);
                    path.e(1.0F);
                    path.p(4.01F);
                    path.c(0.0F, 1.1F, 0.9F, 1.98F, 2.0F, 1.98F);
                    path.f(18.0F);
                    path.c(1.1F, 0.0F, 2.0F, -0.88F, 2.0F, -1.98F);
                    path.p(-14.0F);
                    path.c(0.0F, -1.11F, -0.9F, -2.0F, -2.0F, -2.0F);
                    path.a();
                    path.i(11.0F, 16.0F);
                    path.h(4.0F, -4.0F);
                    path.h(-4.0F, -4.0F);
                    path.p(3.0F);
                    path.e(1.0F);
                    path.p(2.0F);
                    path.f(10.0F);
                    path.p(3.0F);
                    path.a();
                    I0.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
                    return X5.a_2.c = builder.b();
                }
                case "Filled.Pause":
                    composer.a0(1113482133);
                    composer.p(false);
                    return Y6.u0_2.s();
                case "AutoMirrored.Filled.VolumeDown": {
                    composer.a0(1113493146);
                    composer.p(false);
                    I0.f cached = M0.c_2.c;
                    if (cached != null) {
                        return cached;
                    }
                    I0.e_2 builder = new I0.e_2("AutoMirrored.Filled.VolumeDown", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                    int defaultFillType = I0.I_2.a;
                    C0.O_2 fill = new C0.O_2(C0.s_2.b);
                    I0.g_2 path = U.f.k(18.5F, 12.0F);
                    path.c(0.0F, -1.77F, -1.02F, -3.29F, -2.5F, -4.03F);
                    path.p(8.05F);
                    path.c(1.48F, -0.73F, 2.5F, -2.25F, 2.5F, -4.02F);
                    path.a();
                    path.i(5.0F, 9.0F);
                    path.p(6.0F);
                    path.f(4.0F);
                    path.h(5.0F, 5.0F);
                    path.o(4.0F);
                    path.g(9.0F, 9.0F);
                    path.e(5.0F);
                    path.a();
                    I0.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
                    return M0.c_2.c = builder.b();
                }
                case "Filled.FastRewind": {
                    composer.a0(1113475866);
                    composer.p(false);
                    I0.f cached = N9.b_2.f_2;
                    if (cached != null) {
                        return cached;
                    }
                    I0.e_2 builder = new I0.e_2("Filled.FastRewind", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int defaultFillType = I0.I_2.a;
                    C0.O_2 fill = new C0.O_2(C0.s_2.b);
                    I0.g_2 path = U.f.l(11.0F, 18.0F, 11.0F, 6.0F);
                    path.h(-8.5F, 6.0F);
                    path.h(8.5F, 6.0F);
                    path.a();
                    path.i(11.5F, 12.0F);
                    path.h(8.5F, 6.0F);
                    path.g(20.0F, 6.0F);
                    path.h(-8.5F, 6.0F);
                    path.a();
                    I0.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
                    return N9.b_2.f_2 = builder.b();
                }
                case "Filled.Home":
                    composer.a0(1113496148);
                    composer.p(false);
                    return M0.c_2.q();
                case "Filled.Menu":
                    composer.a0(1113494740);
                    composer.p(false);
                    return o9.a_2.u();
                case "Filled.Stop":
                    composer.a0(1113483572);
                    composer.p(false);
                    return Z5.e_2.G();
                case "AutoMirrored.Filled.VolumeOff": {
                    composer.a0(1113488121);
                    composer.p(false);
                    I0.f cached = N9.b_2.b;
                    if (cached != null) {
                        return cached;
                    }
                    I0.e_2 builder = new I0.e_2("AutoMirrored.Filled.VolumeOff", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                    int defaultFillType = I0.I_2.a;
                    C0.O_2 fill = new C0.O_2(C0.s_2.b);
                    I0.g_2 path = U.f.k(16.5F, 12.0F);
                    path.c(0.0F, -1.77F, -1.02F, -3.29F, -2.5F, -4.03F);
                    path.p(2.21F);
                    path.h(2.45F, 2.45F);
                    path.c(0.03F, -0.2F, 0.05F, -0.41F, 0.05F, -0.63F);
                    path.a();
                    path.i(19.0F, 12.0F);
                    path.c(0.0F, 0.94F, -0.2F, 1.82F, -0.54F, 2.64F);
                    path.h(1.51F, 1.51F);
                    path.b(20.63F, 14.91F, 21.0F, 13.5F, 21.0F, 12.0F);
                    path.c(0.0F, -4.28F, -2.99F, -7.86F, -7.0F, -8.77F);
                    path.p(2.06F);
                    path.c(2.89F, 0.86F, 5.0F, 3.54F, 5.0F, 6.71F);
                    U.f.B(path, 4.27F, 3.0F, 3.0F, 4.27F);
                    path.g(7.73F, 9.0F);
                    path.g(3.0F, 9.0F);
                    path.p(6.0F);
                    path.f(4.0F);
                    path.h(5.0F, 5.0F);
                    path.p(-6.73F);
                    path.h(4.25F, 4.25F);
                    path.c(-0.67F, 0.52F, -1.42F, 0.93F, -2.25F, 1.18F);
                    path.p(2.06F);
                    path.c(1.38F, -0.31F, 2.63F, -0.95F, 3.69F, -1.81F);
                    path.g(19.73F, 21.0F);
                    path.g(21.0F, 19.73F);
                    U.f.A(path, -9.0F, -9.0F, 4.27F, 3.0F);
                    path.i(12.0F, 4.0F);
                    path.g(9.91F, 6.09F);
                    U.f.q(path, 12.0F, 8.18F, 12.0F, 4.0F);
                    I0.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
                    return N9.b_2.b = builder.b();
                }
                case "Filled.Bedtime":
                    composer.a0(1113522391);
                    composer.p(false);
                    return X5.a_2.m();
                case "Filled.ScreenRotation":
                    composer.a0(1113520574);
                    composer.p(false);
                    return Z5.e_2.E();
                case "AutoMirrored.Filled.SkipPrevious":
                // This pair works the other way from Input. AutoMirrored.Filled.SkipPrevious falls
                // through to here and receives the icon named Filled.SkipPrevious, built with the
                // flag false and cached in X5.a_2.l.
                case "Filled.SkipPrevious": {
                    composer.a0(1113471324);
                    composer.p(false);
                    I0.f cached = X5.a_2.l;
                    if (cached != null) {
                        return cached;
                    }
                    I0.e_2 builder = new I0.e_2("Filled.SkipPrevious", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int defaultFillType = I0.I_2.a;
                    C0.O_2 fill = new C0.O_2(C0.s_2.b);
                    I0.g_2 path = new I0.g_2(0);
                    path.i(6.0F, 6.0F);
                    path.f(2.0F);
                    path.p(12.0F);
                    U.f.x(path, 6.0F, 18.0F, 9.5F, 12.0F);
                    U.f.A(path, 8.5F, 6.0F, 18.0F, 6.0F);
                    I0.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
                    return X5.a_2.l = builder.b();
                }
                // This branch alone reads a resource, and it calls p(false) only after the value
                // is obtained, so its composer calls sit between a0 and p.
                case "ic_ok": {
                    // Loads the vector resource, remembered per resource, theme and configuration
                    composer.a0(1113511381);
                    // Context and Resources come from the composer via
                    // AndroidCompositionLocals_androidKt.b and .c. The theme is taken from the
                    // Context and the configuration from the Resources.
                    Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
                    Resources resources = (Resources) composer.j(AndroidCompositionLocals_androidKt.c);
                    Resources.Theme theme = context.getTheme();
                    Configuration configuration = resources.getConfiguration();
                    // Using single | instead of || runs every check on every pass, whatever
                    // earlier ones return. invalid is true when any of the id, resources, theme or
                    // configuration checks returns true.
                    boolean changed = composer.d(2131230972) | composer.f(resources) | composer.f(theme);
                    boolean invalid = composer.f(configuration) | changed;
                    Object remembered = composer.O();
                    // The value is rebuilt when a check reported true or when the slot holds
                    // i0.n_2.a. Otherwise the object stored with l0 on an earlier pass is cast and
                    // returned.
                    if (invalid || remembered == i0.n_2.a) {
                        TypedValue typedValue = new TypedValue();
                        // resolveRefs is true here. The TypedValue is read only for its
                        // changingConfigurations, which M0.c_2.G receives below.
                        resources.getValue(2131230972, typedValue, true);
                        XmlResourceParser xml = resources.getXml(2131230972);
                        int next;
                        // Skip to the first start tag or the end of the document
                        for (next = xml.next(); next != 2 && next != 1; next = xml.next()) {}
                        // If the loop stopped at end of document, this exception goes to the outer
                        // catch and leaves the method unchanged through sneakyThrow.
                        if (next != 2) {
                            throw new XmlPullParserException("No start tag found");
                        }
                        // The .a field of M0.c_2.G's result is the value stored with l0 and later
                        // cast to I0.f.
                        remembered = M0.c_2.G(theme, resources, xml, typedValue.changingConfigurations).a;
                        composer.l0(remembered);
                    }
                    I0.f icon = (I0.f) remembered;
                    composer.p(false);
                    return icon;
                }
                case "PlayPause": {
                    composer.a0(1113478809);
                    composer.p(false);
                    I0.f cached = o9.a_2.a_3;
                    if (cached != null) {
                        return cached;
                    }
                    // PlayPause differs from the other built icons in three ways. Its last builder
                    // argument is 224, its fill comes from C0.H_2.d(4294967295L) instead of
                    // C0.s_2.b, and it passes 0.0F, 0, 4.0F when the path is added.
                    I0.e_2 builder = new I0.e_2("PlayPause", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 224);
                    C0.O_2 fill = new C0.O_2(C0.H_2.d(4294967295L));
                    I0.g_2 path = new I0.g_2(0);
                    path.i(2.0F, 17.55F);
                    path.o(6.45F);
                    path.g(10.25F, 12.0F);
                    U.f.x(path, 2.0F, 17.55F, 14.75F, 18.0F);
                    path.o(6.0F);
                    path.e(17.0F);
                    path.o(18.0F);
                    path.e(14.75F);
                    path.a();
                    path.i(20.75F, 18.0F);
                    path.o(6.0F);
                    path.e(23.0F);
                    path.o(18.0F);
                    path.e(20.75F);
                    path.a();
                    I0.e_2.a(builder, path.a, fill, 0.0F, 0, 4.0F);
                    return o9.a_2.a_3 = builder.b();
                }
                case "Filled.KeyboardArrowUp":
                    composer.a0(1113502303);
                    composer.p(false);
                    return a.a_2.h();
                case "AutoMirrored.Filled.ArrowBack":
                    composer.a0(1113498521);
                    composer.p(false);
                    return x2.c_2.p();
                case "Filled.PowerSettingsNew":
                    composer.a0(1113485376);
                    composer.p(false);
                    return o9.a_2.v();
                case "AutoMirrored.Filled.SkipNext":
                    composer.a0(1113474136);
                    composer.p(false);
                    return N9.b_2.x();
                case "Filled.KeyboardArrowDown":
                    composer.a0(1113504481);
                    composer.p(false);
                    return Z5.e_2.B();
                case "Filled.KeyboardArrowLeft":
                    composer.a0(1113507105);
                    composer.p(false);
                    return Y6.u0_2.r();
                case "AutoMirrored.Filled.VolumeUp":
                    composer.a0(1113490616);
                    composer.p(false);
                    return X5.a_2.t();
                case "Filled.KeyboardArrowRight":
                    composer.a0(1113509762);
                    composer.p(false);
                    return Z5.e_2.C();
                case "Filled.BedtimeOff":
                    composer.a0(1113524090);
                    composer.p(false);
                    return Y6.u0_2.o();
                // Uses the same a0 constant and the same N9.b_2.x() result as
                // AutoMirrored.Filled.SkipNext, so both names yield whatever that helper returns.
                case "Filled.SkipNext":
                    composer.a0(1113474136);
                    composer.p(false);
                    return N9.b_2.x();
                case "Filled.Mic":
                    composer.a0(1113513779);
                    composer.p(false);
                    return x2.c_2.w();
                case "Filled.ChevronLeft":
                    composer.a0(1113500315);
                    composer.p(false);
                    return Y6.u0_2.p();
                // Any name without a label lands here, including case variants such as
                // "filled.mic" and names like "ic_cancel". The built icon is named
                // Filled.QuestionMark and cached in x2.c_2.I, so all unknown names share one
                // object while that field is non-null.
                default: {
                    composer.a0(1113525404);
                    composer.p(false);
                    I0.f cached = x2.c_2.I;
                    if (cached != null) {
                        return cached;
                    }
                    I0.e_2 builder = new I0.e_2("Filled.QuestionMark", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int defaultFillType = I0.I_2.a;
                    C0.O_2 fill = new C0.O_2(C0.s_2.b);
                    I0.g_2 path = U.f.k(11.07F, 12.85F);
                    path.c(0.77F, -1.39F, 2.25F, -2.21F, 3.11F, -3.44F);
                    path.c(0.91F, -1.29F, 0.4F, -3.7F, -2.18F, -3.7F);
                    path.c(-1.69F, 0.0F, -2.52F, 1.28F, -2.87F, 2.34F);
                    path.g(6.54F, 6.96F);
                    path.b(7.25F, 4.83F, 9.18F, 3.0F, 11.99F, 3.0F);
                    path.c(2.35F, 0.0F, 3.96F, 1.07F, 4.78F, 2.41F);
                    path.c(0.7F, 1.15F, 1.11F, 3.3F, 0.03F, 4.9F);
                    path.c(-1.2F, 1.77F, -2.35F, 2.31F, -2.97F, 3.45F);
                    path.c(-0.25F, 0.46F, -0.35F, 0.76F, -0.35F, 2.24F);
                    path.f(-2.89F);
                    path.b(10.58F, 15.22F, 10.46F, 13.95F, 11.07F, 12.85F);
                    path.a();
                    path.i(14.0F, 20.0F);
                    path.c(0.0F, 1.1F, -0.9F, 2.0F, -2.0F, 2.0F);
                    path.m(-2.0F, -0.9F, -2.0F, -2.0F);
                    path.c(0.0F, -1.1F, 0.9F, -2.0F, 2.0F, -2.0F);
                    path.l(14.0F, 18.9F, 14.0F, 20.0F);
                    path.a();
                    I0.e_2.a(builder, path.a, fill, 1.0F, 2, 1.0F);
                    return x2.c_2.I = builder.b();
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw in front only tells the compiler this
            // path ends, so no return is needed after the catch.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, and after erasure the cast is not
        // checked. The original Throwable, for example the "No start tag found"
        // XmlPullParserException, therefore reaches the caller as itself.
        throw (T) thrown;
    }
}

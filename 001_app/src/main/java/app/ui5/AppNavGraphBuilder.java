/*
 * Registers the app's screen content on a builder object, route by route. The constructor only
 * stores the dependencies each screen needs. invoke casts its argument to C3.x_2 and calls a.a_2.c
 * once per route, in a fixed order. The routes are the four ToolsSection routes, five fixed string
 * routes, and one route template that takes query and path placeholders. Most entries wrap a
 * handler built from the stored fields in an r0.c_2. Three entries reuse content objects held in
 * PlayerScreenKt.
 */
package app.ui5;

import android.content.Context;
import app.actions.InstallViewModel;
import app.channels.PermissionViewModel;
import app.ui7.MirrorViewModel;
import app.screens.ChannelsHandler;
import app.service.RouteHandler;
import app.ui.files.FileBrowserViewModel;
import app.ui6.AppsViewModel;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AppNavGraphBuilder implements Function1 {
    public final C3.A_2 navController;
    public final InstallViewModel installViewModel;
    public final MirrorViewModel mirrorViewModel;
    public final AppsViewModel appsViewModel;
    public final Context context;
    public final i0.b0_2 shellState;
    /**
     * Captured by value at construction, so the shell screen always receives the number this
     * builder was created with.
     */
    public final long shellValue;
    public final i0.b0_2 shellResultState;
    public final FileBrowserViewModel fileBrowserViewModel;
    public final PermissionViewModel permissionViewModel;

    public AppNavGraphBuilder(C3.A_2 navController, InstallViewModel installViewModel, MirrorViewModel mirrorViewModel, AppsViewModel appsViewModel, Context context, i0.b0_2 shellState, long shellValue, i0.b0_2 shellResultState, FileBrowserViewModel fileBrowserViewModel, PermissionViewModel permissionViewModel) {
        this.navController = navController;
        this.installViewModel = installViewModel;
        this.mirrorViewModel = mirrorViewModel;
        this.appsViewModel = appsViewModel;
        this.context = context;
        this.shellState = shellState;
        this.shellValue = shellValue;
        this.shellResultState = shellResultState;
        this.fileBrowserViewModel = fileBrowserViewModel;
        this.permissionViewModel = permissionViewModel;
    }

    /**
     * Returns Unit after registering every route. The return value carries nothing for the caller.
     */
    @Override
    public final Object invoke(Object navGraphBuilder) {
        C3.x_2 builder = (C3.x_2) navGraphBuilder;
        // Each registration passes the builder, a route string, an argument list (null here), the
        // content object and a trailing int. The int is 254 for every route that passes no
        // argument list.
        a.a_2.c(builder, ToolsSection.TOOLS.route, null, new r0.c_2(new LocaleTabContent(this.navController, this.installViewModel, this.mirrorViewModel, 0), true, -1802005348), 254);
        // ContentInvoker variant 0 renders PackageComposables.PackageDetailsRoute with the apps
        // view model.
        a.a_2.c(builder, ToolsSection.APPS.route, null, new r0.c_2(new ContentInvoker(this.navController, this.appsViewModel, 0), true, 490900357), 254);
        // The shell screen receives both shell states and the shell value captured in this
        // object's fields.
        a.a_2.c(builder, ToolsSection.SHELL.route, null, new r0.c_2(new ShareLaunchJob(this.context, this.shellState, this.shellValue, this.shellResultState), true, 483520036), 254);
        a.a_2.c(builder, ToolsSection.INFO.route, null, PlayerScreenKt.infoContent, 254);
        a.a_2.c(builder, "screenshot", null, PlayerScreenKt.screenshotContent, 254);
        a.a_2.c(builder, "send_text", null, PlayerScreenKt.sendTextContent, 254);
        // The same ContentInvoker class as the APPS route, but variant 1, which renders
        // PathBarKt.FileManagerScreen with the file browser view model.
        a.a_2.c(builder, "file_manager", null, new r0.c_2(new ContentInvoker(this.navController, this.fileBrowserViewModel, 1), true, 453998752), 254);
        a.a_2.c(builder, "channels", null, new r0.c_2(new ChannelsHandler(this.permissionViewModel, 2), true, 446618431), 254);
        a.a_2.c(builder, "tz_wizard", null, new r0.c_2(new RouteHandler(this.navController, 2), true, 439238110), 254);
        // Builds the argument list for the permissions route: a single entry made from C3.F_2.d,
        // wrapped in h_2 and then g_2, and turned into a list by M0.c_2.E.
        C3.d_2 argumentType = C3.F_2.d;
        C3.h_2 argumentBuilder = new C3.h_2(argumentType);
        List arguments = M0.c_2.E(new C3.g_2(argumentBuilder));
        // The only registration that passes an argument list, and the only one whose trailing int
        // is 252 rather than 254.
        a.a_2.c(builder, "apps/permissions/{packageName}?userId={userId}", arguments, new r0.c_2(new RouteHandler(this.navController, 3), true, 431857789), 252);
        return Unit.INSTANCE;
    }
}

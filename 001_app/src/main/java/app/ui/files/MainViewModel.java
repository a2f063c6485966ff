/*
 * Holds screen state in observable holders, each seeded in the constructor: an empty current path,
 * a null error message, UNKNOWN storage type and false for every Boolean flag.
 */
package app.ui.files;

import java.util.ArrayList;

import app.actions.InstallStatus;

public final class MainViewModel extends androidx.lifecycle.d0_2 {
    /**
     * A plain list, not wrapped in a state holder like the other fields.
     */
    public final ArrayList clipboard;
    public final i0.j0_2 currentPath;
    public final i0.j0_2 errorMessage;
    public final i0.g0_2 historyA;
    public final i0.g0_2 historyB;
    public final i0.j0_2 isCopying;
    public final i0.j0_2 isLoading;
    public final i0.j0_2 isRefreshing;
    public final i0.j0_2 isSelectionMode;
    public final i0.j0_2 storageType;

    public MainViewModel() {
        Boolean bool = Boolean.FALSE;
        this.currentPath = i0.b_2.p("");
        this.isLoading = i0.b_2.p(bool);
        this.errorMessage = i0.b_2.p(null);
        this.historyA = new i0.g0_2(0);
        this.historyB = new i0.g0_2(0);
        this.isRefreshing = i0.b_2.p(bool);
        this.clipboard = new ArrayList();
        this.isSelectionMode = i0.b_2.p(bool);
        this.storageType = i0.b_2.p(InstallStatus.UNKNOWN);
        this.isCopying = i0.b_2.p(bool);
    }
}

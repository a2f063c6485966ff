/*
 * Single-argument factory that returns a new view model built from the stored Application, with
 * the class chosen by kind; the extras argument is not read.
 */
package app.service;

import android.app.Application;

import app.appops.AppOpsViewModel;
import app.appops.SearchViewModel;
import app.ui7.MirrorViewModel;

public final class ModuleFactory implements m9.c_2 {
    public final int kind;
    public final Application application;

    public ModuleFactory(Application application, int kind) {
        this.kind = kind;
        this.application = application;
    }

    @Override
    public final Object invoke(Object extras) {
        // Kind 0 gives MirrorViewModel, 1 gives AppOpsViewModel, and any other value gives
        // SearchViewModel, so every kind yields a fresh instance on each call.
        switch (this.kind) {
            case 0:
                return new MirrorViewModel(this.application);
            case 1:
                return new AppOpsViewModel(this.application);
            default:
                return new SearchViewModel(this.application);
        }
    }
}

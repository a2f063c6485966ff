/*
 * Marks one tip as shown in a map kept as a string under prefKeys.shownTips. invokeSuspend reads
 * that string, turns it into a map with one n_2 instance, adds tipKey mapped to TRUE and writes
 * the map back through another. create and invoke bind the incoming object and run this at once.
 */
package app.settings;

import B7.n_2;
import Y8.z_2;
import d9.d_2;
import dev.talbera.atvtools.data.LocalDataStoreImpl$saveTipShown$2$currentMap$1;
import e9.a_2;
import f2.b_2;
import f9.j;
import m9.e_2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TipShownWriter extends j implements e_2 {
    public Object result;

    public final AppSettings prefKeys;
    public final String tipKey;

    public TipShownWriter(AppSettings prefKeys, String tipKey, d_2 completion) {
        super(2, completion);
        this.prefKeys = prefKeys;
        this.tipKey = tipKey;
    }

    @Override
    public final d_2 create(Object obj, d_2 completion) {
        TipShownWriter tipShownWriter = new TipShownWriter(prefKeys, tipKey, completion);
        tipShownWriter.result = obj;
        return tipShownWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TipShownWriter tipShownWriter = (TipShownWriter) create((b_2) obj, (d_2) obj2);
        z_2 unit = z_2.a;
        tipShownWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        b_2 mutablePreferences = (b_2) this.result;
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        AppSettings appSettings = prefKeys;
        // A stored value that is not a String throws ClassCastException here, outside the try
        // below.
        String str = (String) mutablePreferences.c(appSettings.shownTips);
        // A missing entry is read as "{}", an empty JSON object.
        if (str == null) str = "{}";
        // stored JSON that can't be read as a map starts over with an empty one
        Map linkedHashMap = new LinkedHashMap();
        try {
            Object fromJson = new n_2().e(str, new LocalDataStoreImpl$saveTipShown$2$currentMap$1().b);
            // A null result becomes an empty map, so the check below still takes it; a result that
            // is not a Map leaves the map empty.
            if (fromJson == null) fromJson = new LinkedHashMap();
            if (fromJson instanceof Map) linkedHashMap = (Map) fromJson;
        } catch (Exception exception) {
        }
        // put overwrites, so marking the same tip twice leaves one entry: with tips a and b stored
        // and tipKey b, the map still holds two entries.
        linkedHashMap.put(tipKey, Boolean.TRUE);
        mutablePreferences.e(appSettings.shownTips, new n_2().i(linkedHashMap));
        return z_2.a;
    }
}

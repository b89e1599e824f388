/*
 * Times an SQLite table: runTest builds a fresh database, lets the worker call run over and over,
 * then turns the run count into a score that is stored in HalData.
 */
package com.belvelor.phonepe.benchmark;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvelor.phonepe.data.DataManager;

/**
 * The database test: counts SQLite inserts with a query of the row back, in a fixed time.
 */
public final class ExtraBenchmark extends Benchmark implements Runnable {

    private SQLiteDatabase db;
    long runs = 0;

    public ExtraBenchmark(Context context, String name) {
        data.setName(name);
    }

    @Override
    protected void runTest() {
        runs = 0L;
        // create(null) gives an in-memory database, so every runTest starts with a new, empty
        // table.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY, v TEXT)");
        try {
            // The finally closes the database even if a unit throws.
            worker.run(this);
        } finally {
            db.close();
        }

        // Score = runs * 0.1; for example, 2000 runs give 200.
        data.setScore(runs * 0.1f);
        data.setSpeed(runs);

        DataManager.getInstance().getHalData().setDb(data);
    }

    // One unit: insert a row and read it back, values as parameters.
    @Override
    public void run() {
        // runs is the row id; it grows by one per unit and restarts with each new table, so ids
        // never collide.
        db.execSQL("INSERT INTO t (id, v) VALUES (?, ?)", new Object[] { runs, "row" + runs });
        Cursor c = db.rawQuery("SELECT v FROM t WHERE id = ?", new String[] { String.valueOf(runs) });
        c.moveToFirst();
        c.close();
        runs++;
    }
}

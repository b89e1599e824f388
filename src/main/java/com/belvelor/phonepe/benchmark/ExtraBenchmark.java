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
    long elapsed = 0;

    public ExtraBenchmark(Context context, String name) {
        data.setName(name);
    }

    @Override
    protected void runTest() {
        elapsed = 0L;
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY, v TEXT)");
        try {
            worker.run(this);
        } finally {
            db.close();
        }

        // Score = elapsed * 0.1; for example, elapsed 2000 gives 200.
        data.setScore(elapsed * 0.1f);
        data.setSpeed(elapsed);

        DataManager.getInstance().getHalData().setDb(data);
    }

    // One unit: insert a row and read it back, values as parameters.
    @Override
    public void run() {
        db.execSQL("INSERT INTO t (id, v) VALUES (?, ?)", new Object[] { elapsed, "row" + elapsed });
        Cursor c = db.rawQuery("SELECT v FROM t WHERE id = ?", new String[] { String.valueOf(elapsed) });
        c.moveToFirst();
        c.close();
        elapsed++;
    }
}

/*
 * Keeps the stored vehicles in the car table of driving.db. Each static call gets a writable
 * database through db(), which builds the helper from MyApplication's context, so the application
 * must already be created. Rows are read back default-first and then by id. setTheDefault clears
 * every flag before setting one, so at most one row carries the default flag.
 */
package ralrorix.com.driving.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ralrorix.com.driving.base.MyApplication;

/**
 * The stored vehicles, in one SQLite table; the default vehicle comes first, then by age.
 */
public class DBUtils extends SQLiteOpenHelper {

    private static final String TABLE = "car";
    private static DBUtils instance;
    private final Context context;

    private DBUtils(Context context) {
        super(context, "driving.db", null, 1);
        this.context = context;
    }

    private static synchronized SQLiteDatabase db() {
        Context context = MyApplication.getContext();
        // The helper is rebuilt only when the application context differs from the one it was made
        // with; otherwise every call reuses the same helper.
        if (instance == null || instance.context != context) {
            instance = new DBUtils(context);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters, because getAllForEditing reads by index, from 0 for id through 7
        // for is_default.
        db.execSQL("CREATE TABLE car (id INTEGER PRIMARY KEY AUTOINCREMENT, che_pai_di_qu TEXT, "
                + "che_pai_wei_hao TEXT, che_jia TEXT, fa_dong_ji TEXT, address TEXT, "
                + "address_id INTEGER, is_default INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    static long insert(CarDataSQL car) {
        ContentValues values = new ContentValues();
        values.put("che_pai_di_qu", car.chePaiDiQu);
        values.put("che_pai_wei_hao", car.chePaiWeiHao);
        values.put("che_jia", car.cheJia);
        values.put("fa_dong_ji", car.faDongJi);
        values.put("address", car.address);
        values.put("address_id", car.addressId);
        // Returns the new row id, or -1 if the insert fails. is_default is not set, so a new
        // vehicle starts at 0.
        return db().insert(TABLE, null, values);
    }

    static void delete(long id) {
        db().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * The stored vehicles, then the add entry.
     */
    public static List<CarDataSQL> getAllDefault() {
        List<CarDataSQL> list = getAllForEditing();
        CarDataSQL add = new CarDataSQL();
        add.isAdd = true;
        list.add(add);
        return list;
    }

    /**
     * The stored vehicles only, as the edit mode lists them.
     */
    public static List<CarDataSQL> getAllForEditing() {
        List<CarDataSQL> list = new ArrayList<>();
        // Sorting by is_default descending puts the default vehicle first. For example, rows 1, 2
        // and 3 with row 2 as default come back as 2, 1, 3.
        Cursor cursor = db().query(TABLE, null, null, null, null, null, "is_default DESC, id ASC");
        while (cursor.moveToNext()) {
            CarDataSQL car = new CarDataSQL(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getInt(6));
            car.id = cursor.getLong(0);
            // The flag is stored as an integer, and only 1 counts as default.
            car.isDefault = cursor.getInt(7) == 1;
            list.add(car);
        }
        cursor.close();
        return list;
    }

    /**
     * Makes car the only default vehicle and returns the vehicles to redraw.
     */
    public static List<CarDataSQL> setTheDefault(CarDataSQL car) {
        SQLiteDatabase db = db();
        ContentValues values = new ContentValues();
        values.put("is_default", 0);
        // Clearing every row first keeps a single default. If car.id is 0, the second update
        // matches no row and no vehicle is left as default.
        db.update(TABLE, values, null, null);
        values.put("is_default", 1);
        db.update(TABLE, values, "id = ?", new String[]{String.valueOf(car.id)});
        return getAllForEditing();
    }
}

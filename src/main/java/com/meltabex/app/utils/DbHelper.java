/*
 * Keeps one ORMLite open helper for the whole process. getInstance creates it lazily from the
 * application context, and onCreate builds every table listed in TABLES. onUpgrade drops them all
 * and rebuilds them, so stored rows are lost on an upgrade. getDao is overridden so callers need
 * no checked SQLException handling.
 */
package com.meltabex.app.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.meltabex.app.model.bean.Comment;
import com.meltabex.app.model.bean.ContentBean;
import com.meltabex.app.model.bean.ContentBlackList;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.bean.MessageBean;

import java.sql.SQLException;

/**
 * The app's one SQLite database, holding the tables of model.bean.
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {

    /**
     * A new table class must be added here, or it is neither created nor dropped.
     */
    private static final Class<?>[] TABLES = {Member.class, Comment.class, ContentBean.class,
            ContentBlackList.class, MessageBean.class};

    /**
     * This is shared across threads, and getInstance is synchronized so two first calls cannot
     * make two helpers.
     */
    private static DbHelper instance;

    private DbHelper(Context context) {
        // The schema is at version 1; raising the number makes SQLite call onUpgrade, which wipes
        // every table.
        super(context, "meltabex.db", null, 1);
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so this long-lived
            // singleton does not hold on to an activity.
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // A failed table creation is rethrown unchecked, so opening the database fails instead
            // of carrying on with tables missing.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // With true, errors are ignored, so dropping a table that does not exist does not
                // stop the loop.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Rebuilds the schema after the drop; without this step the database would have no tables
        // after an upgrade.
        onCreate(database, connectionSource);
    }

    /**
     * As the inherited one, with a failure thrown unchecked.
     */
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        try {
            return super.getDao(clazz);
        } catch (SQLException e) {
            // The SQLException is kept as the cause, so its message and stack stay visible.
            throw new RuntimeException(e);
        }
    }
}

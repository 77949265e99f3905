/*
 * Persists and reads ContentBlackList rows through a static ORMLite Dao from the shared DbHelper,
 * reached via the static me instance. saveContent checks for an existing row by id and updates it,
 * or creates one; every method prints an SQLException and returns -1, null or an empty list in its
 * place.
 */
package com.meltabex.app.model.dao;

import com.j256.ormlite.dao.Dao;
import com.meltabex.app.model.bean.ContentBlackList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ContentBlackListDao extends BaseDao {
    public static Dao<ContentBlackList, Integer> dao = dbHelper.getDao(ContentBlackList.class);
    public static ContentBlackListDao me = new ContentBlackListDao();

    // Only entries with a non-zero id are saved; returns -1 otherwise
    public int saveContent(ContentBlackList item) {
        int save_result = -1;
        try {
            if (item.getId() != 0) {
                ContentBlackList oldItem = getContentInfoById(item.getId());
                if (oldItem != null) {
                    // dao.update and dao.create return the number of rows changed, normally 1,
                    // which becomes the result.
                    save_result = dao.update(item);
                } else {
                    save_result = dao.create(item);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return save_result;
    }

    public ContentBlackList getContentInfoById(Integer id) {
        ContentBlackList content = null;
        try {
            content = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return content;
    }

    public List<ContentBlackList> getContentList() {
        List<ContentBlackList> itemList = new ArrayList<>();
        try {
            // Every stored entry, unfiltered.
            itemList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return itemList;
    }
}

/*
 * Stores, reads and deletes ContentBean rows through a static ORMLite Dao from the shared
 * DbHelper, used through the static me instance. saveContent updates when getContentInfoById finds
 * the id and creates otherwise; reads and the delete print failures and return -1, null, an empty
 * list, or nothing rather than throwing.
 */
package com.meltabex.app.model.dao;

import com.j256.ormlite.dao.Dao;
import com.meltabex.app.model.bean.ContentBean;
import com.meltabex.app.utils.TLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ContentDao extends BaseDao {
    public static Dao<ContentBean, Integer> dao = dbHelper.getDao(ContentBean.class);
    public static ContentDao me = new ContentDao();

    // Only contents with a non-zero id are saved; returns -1 otherwise
    public int saveContent(ContentBean content) {
        int save_result = -1;
        try {
            if (content.getId() != 0) {
                // A null here also covers a failed query, which sends the bean to create.
                ContentBean oldContent = getContentInfoById(content.getId());
                if (oldContent != null) {
                    save_result = dao.update(content);
                } else {
                    save_result = dao.create(content);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return save_result;
    }

    public ContentBean getContentInfoById(Integer id) {
        ContentBean content = null;
        try {
            content = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return content;
    }

    public List<ContentBean> getContentList() {
        List<ContentBean> contentList = new ArrayList<>();
        try {
            contentList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contentList;
    }

    // 根据id删除
    public void deleteById(Integer id) {
        try {
            // Returns how many rows were removed, 0 when no row has the id; the count is only
            // logged, and any Exception is printed and swallowed.
            int delete_result = dao.deleteById(id);
            TLog.log("删除结果：" + delete_result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<ContentBean> getShoucangContentList() {
        List<ContentBean> contentList = new ArrayList<>();
        try {
            // Only rows whose shoucang column holds 1.
            contentList = dao.queryForEq("shoucang", 1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return contentList;
    }
}

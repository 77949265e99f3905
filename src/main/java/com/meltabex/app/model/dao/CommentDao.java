/*
 * Persists and reads Comment rows through one static ORMLite Dao from the shared DbHelper, used
 * via the static me instance. Each method prints any SQLException and returns a fallback rather
 * than throwing: -1 from a save, null from a lookup, an empty list from a listing.
 */
package com.meltabex.app.model.dao;

import com.j256.ormlite.dao.Dao;
import com.meltabex.app.model.bean.Comment;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CommentDao extends BaseDao {
    public static Dao<Comment, Integer> dao = dbHelper.getDao(Comment.class);
    public static CommentDao me = new CommentDao();

    // Only comments with a non-zero id are saved; returns -1 otherwise
    public int saveComment(Comment comment) {
        int save_result = -1;
        try {
            if (comment.getId() != 0) {
                // The lookup decides update versus create; since a failed lookup also returns
                // null, a query error leads to a create attempt.
                Comment oldComment = getCommentInfoById(comment.getId());
                if (oldComment != null) {
                    save_result = dao.update(comment);
                } else {
                    save_result = dao.create(comment);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return save_result;
    }

    public Comment getCommentInfoById(Integer id) {
        Comment comment = null;
        try {
            comment = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return comment;
    }

    public List<Comment> getCommentList(Integer contentId) {
        List<Comment> commentList = new ArrayList<>();
        try {
            // Only rows whose content_id column equals contentId.
            commentList = dao.queryForEq("content_id", contentId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return commentList;
    }
}

/*
 * Reads and updates Member rows through a static ORMLite Dao from the shared DbHelper, with no
 * create or delete here; SQLExceptions are printed, not thrown.
 */
package com.meltabex.app.model.dao;

import com.j256.ormlite.dao.Dao;
import com.meltabex.app.model.bean.Member;

import java.sql.SQLException;
import java.util.List;

public class MemberDao extends BaseDao {
    public static Dao<Member, Integer> dao = dbHelper.getDao(Member.class);
    public static MemberDao me = new MemberDao();

    public Member getMemberInfoById(Integer id) {
        Member member = null;
        try {
            member = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return member;
    }

    public List<Member> getCurrentLoginMemberList() {
        // Starts as null, so callers get null rather than an empty list when the query fails.
        List<Member> memberList = null;
        try {
            memberList = dao.queryForEq("is_login", 1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return memberList;
    }

    public int updateMember(Member memberInfo) {
        int updateResult = -1;
        try {
            // Rows updated by primary key: 1 for a stored member, 0 if none has its id, -1 on
            // error.
            updateResult = dao.update(memberInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return updateResult;
    }
}

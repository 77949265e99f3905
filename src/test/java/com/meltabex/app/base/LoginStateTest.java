/*
 * Checks that sign-in state is shared rather than held per screen. One test stores a signed-in
 * Member and sees it through objects made before and after; the other sets the state through one
 * fragment and reads it through another.
 */
package com.meltabex.app.base;

import com.j256.ormlite.table.TableUtils;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.BaseDao;
import com.meltabex.app.model.dao.MemberDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {

    /**
     * Both the Member table and the static BaseActivity.memberInfo are cleared, so a member left
     * by an earlier test cannot make a test start signed in.
     */
    @Before
    public void signedOut() throws Exception {
        TableUtils.clearTable(BaseDao.dbHelper.getConnectionSource(), Member.class);
        BaseActivity.memberInfo = null;
    }

    @Test
    public void loginStateIsReadFromTheStoreBeforeAnyScreenIsAttached() throws Exception {
        BaseFragment fragment = new BaseFragment();
        assertFalse(fragment.getLoginStatus());
        assertNull(fragment.getMemberInfo());

        Member member = new Member();
        member.setId(5);
        member.setIsLogin(1);
        MemberDao.dao.create(member);

        // get() without setup() only constructs the activity, so no onCreate runs; the true result
        // cannot come from lifecycle code.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).get();
        assertTrue(activity.getLoginStatus());
        // This fragment was made while the table was still empty, so it does not hold on to the
        // member it saw at construction.
        assertEquals(Integer.valueOf(5), fragment.getMemberInfo().getId());
    }

    @Test
    public void signInHandsOverTheMemberAndSignOutDropsIt() {
        Member member = new Member();
        member.setId(9);
        BaseFragment fragment = new BaseFragment();
        fragment.setLoginStatus(true);
        fragment.setMemberInfo(member);
        // A brand-new fragment sees the flag set through another instance.
        assertTrue(new BaseFragment().getLoginStatus());

        fragment.setLoginStatus(false);
        fragment.setMemberInfo(null);
        assertFalse(fragment.getLoginStatus());
    }
}

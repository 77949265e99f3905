/*
 * Shares one DbHelper, built from the UIUtils context, with the DAO subclasses.
 */
package com.meltabex.app.model.dao;

import com.meltabex.app.utils.DbHelper;
import com.meltabex.app.utils.UIUtils;

public class BaseDao {
    public static DbHelper dbHelper = DbHelper.getInstance(UIUtils.getContext());
}

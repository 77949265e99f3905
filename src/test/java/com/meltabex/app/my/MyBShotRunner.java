package com.meltabex.app.my;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.meltabex.app.TestServer;
import com.meltabex.app.model.bean.ContentBean;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.ContentDao;
import com.meltabex.app.model.dao.MemberDao;
import com.meltabex.app.my.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyBShotRunner {
    void shot(Activity a, String name) throws Exception {
        TestServer.await(() -> false);
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/myb_shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test
    public void shots() throws Exception {
        TestServer.start();
        Member m = new Member(); m.setId(1); m.setIsLogin(1); m.setMobile("13800000000"); MemberDao.dao.createOrUpdate(m);
        new MyListsJobsTest().getClass();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://api.sample-edu.example/api/content/saveDatijilu?id=1&params=" + java.net.URLEncoder.encode("{\"course\":2,\"total\":2,\"correct\":1}", "UTF-8")).openConnection();
        c.setRequestMethod("POST"); c.getInputStream().close();
        ContentBean cb = new ContentBean(); cb.setId(1); cb.setItemType(0); cb.setTitle("新学期开学第一课今晚播出"); cb.setAuthor("新闻台"); cb.setTime("2019-02-16"); ContentDao.me.saveContent(cb);
        shot(Robolectric.buildActivity(DatiActivity.class).setup().get(), "dati");
        shot(Robolectric.buildActivity(XiaoxiActivity.class).setup().get(), "xiaoxi");
        shot(Robolectric.buildActivity(FensiActivity.class).setup().get(), "fensi");
        shot(Robolectric.buildActivity(FankuiActivity.class).setup().get(), "fankui");
        shot(Robolectric.buildActivity(LishiActivity.class).setup().get(), "lishi");
        shot(Robolectric.buildActivity(BlackListActivity.class).setup().get(), "black");
    }
}

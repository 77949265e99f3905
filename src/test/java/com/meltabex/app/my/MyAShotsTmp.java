package com.meltabex.app.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.meltabex.app.TestServer;
import com.meltabex.app.my.activity.*;
import com.meltabex.app.my.fragment.MyFragment;
import com.meltabex.app.test.AnimTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyAShotsTmp {
    @Test
    public void shots() throws Exception {
        com.meltabex.server.StubServer server = TestServer.start();
        shot("sign", Robolectric.buildActivity(SignActivity.class).setup().visible().get());
        MyATestKit.signInSeed(server);
        AnimTestActivity host = Robolectric.buildActivity(AnimTestActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        shot("my", host);
        shot("shezhi", Robolectric.buildActivity(ShezhiActivity.class).setup().visible().get());
        shot("edit", Robolectric.buildActivity(MemberEditActivity.class).setup().visible().get());
        shot("bind", Robolectric.buildActivity(BindMobileActivity.class, new Intent().putExtra("memberId", 1)).setup().visible().get());
        shot("pwd", Robolectric.buildActivity(ModifyPasswordActivity.class).setup().visible().get());
    }

    static void shot(String name, Activity a) throws Exception {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/shots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}

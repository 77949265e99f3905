/*
 * Loads one content item by id, stores a merged copy of it in the local ContentDao and hands the
 * parsed item to the detail view. initData starts an asynchronous Retrofit request and returns at
 * once. The reply goes to the base class's CallBackAdapter, whose hooks this class overrides in
 * parseJson and showError. The constructor registers this presenter with the view, so the view and
 * presenter hold references to each other.
 */
package com.meltabex.app.home.presenter;

import com.google.gson.Gson;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.fragment.ContentDetailFragment;
import com.meltabex.app.model.bean.ContentBean;
import com.meltabex.app.model.dao.ContentDao;
import com.meltabex.app.model.data.HomeItem;

import retrofit2.Call;

/**
 * @desc:内容详情presenter
 */
public class ContentDetailPresenter extends HomeContract.DetailPresenter {

    /**
     * Detail view that receives both error messages and the parsed item.
     */
    private HomeContract.DetailView mView;

    public ContentDetailPresenter(ContentDetailFragment view) {
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void initData(int contentId) {
        Call<ResponseInfo> homeInfo = responseInfoAPI.getContentDetailById(contentId);
        homeInfo.enqueue(new CallBackAdapter());
    }

    @Override
    protected void showError(String message) {
        mView.showError(message);
    }

    @Override
    protected void parseJson(String json) {
        Gson gson = new Gson();
        HomeItem data = gson.fromJson(json, HomeItem.class);
        // The local row is read before the new bean is built so that its shoucang, shoucang_user
        // and zan values can be copied onto it. When no row exists the lookup gives null, and the
        // bean is saved with those fields unset.
        ContentBean info = ContentDao.me.getContentInfoById(data.getId());
        ContentBean contentBean = new ContentBean();
        contentBean.setItemType(data.getItemType());
        contentBean.setAuthor(data.getAuthor());
        contentBean.setAvatar(data.getAvatar());
        contentBean.setComment(data.getComment());
        contentBean.setContent(data.getContent());
        // The server's id becomes the bean's id, so saveContent writes under the same key that
        // getContentInfoById looked up above.
        contentBean.setId(data.getId());
        contentBean.setImg_1(data.getImg_1());
        contentBean.setImg_2(data.getImg_2());
        contentBean.setImg_3(data.getImg_3());
        contentBean.setPics(data.getPics());
        contentBean.setTag(data.getTag());
        contentBean.setTitle(data.getTitle());
        contentBean.setTitle_pics(data.getTitle_pics());
        contentBean.setThumb(data.getThumb());
        contentBean.setUser_id(data.getUser_id());
        contentBean.setVideo_thumb(data.getVideo_thumb());
        contentBean.setVideo_url(data.getVideo_url());
        contentBean.setTime(data.getTime());
        if (info != null) {
            contentBean.setShoucang_user(info.getShoucang_user());
            contentBean.setShoucang(info.getShoucang());
            contentBean.setZan(info.getZan());
        }


        //保存内容数据
        ContentDao.me.saveContent(contentBean);
        // The view gets the raw HomeItem parsed from the reply, not the merged bean, so the
        // locally kept shoucang and zan values are not part of what it receives here.
        mView.refreshContent(data);
    }
}

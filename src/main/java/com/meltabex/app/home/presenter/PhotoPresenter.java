/*
 * Loads one content item by id for the photo gallery and saves a merged ContentBean locally. It
 * then splits the comma-separated picture and caption strings into arrays for the view and hands
 * the item over for sharing. The request runs asynchronously through Retrofit. The reply arrives
 * through the base class's CallBackAdapter, whose hooks this class overrides in parseJson and
 * showError.
 */
package com.meltabex.app.home.presenter;

import com.google.gson.Gson;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.home.contract.HomeContract;
import com.meltabex.app.home.fragment.PhotoFragment;
import com.meltabex.app.model.bean.ContentBean;
import com.meltabex.app.model.dao.ContentDao;
import com.meltabex.app.model.data.HomeItem;
import com.meltabex.app.utils.StringUtils;

import retrofit2.Call;

/**
 * @desc:图集presenter
 */
public class PhotoPresenter extends HomeContract.PhotoPresenter {

    private HomeContract.PhotoView mView;

    public PhotoPresenter(PhotoFragment view) {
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
        // The existing local row is read first so its shoucang and shoucang_user values carry over
        // to the saved bean. Only these two are copied here. If no row exists, the bean is saved
        // with them unset.
        ContentBean info = ContentDao.me.getContentInfoById(data.getId());
        ContentBean contentBean = new ContentBean();
        contentBean.setItemType(data.getItemType());
        contentBean.setAuthor(data.getAuthor());
        contentBean.setAvatar(data.getAvatar());
        contentBean.setComment(data.getComment());
        contentBean.setContent(data.getContent());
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
        }

        //保存内容数据
        ContentDao.me.saveContent(contentBean);

        String pics = data.getPics();
        // When pics is blank, the gallery is not filled, but setShare below still runs.
        if(!StringUtils.isBlank(pics)) {
            // For example, "a.jpg,b.jpg,c.jpg" becomes three picture URLs. The captions are split
            // the same way and paired by index, and the code does not compare the lengths of the
            // two arrays.
            String[] picsArray = StringUtils.split(pics, ",");
            String title_pics = data.getTitle_pics();
            String[] pics_titles = StringUtils.split(title_pics, ",");
            mView.showData(picsArray, pics_titles);
        }
        // setShare receives the raw HomeItem on every successful parse, whether or not any
        // pictures were shown.
        mView.setShare(data);
    }
}

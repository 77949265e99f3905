/*
 * Screen where the signed-in member edits their own profile: avatar, nickname, gender, birth date,
 * region and signature. Each edit changes the cached Member, marks it needSave and writes it
 * through MemberDao. When that update returns 1, the screen stores the member, redraws the rows
 * with setBasicInfo and posts the whole member as JSON through the inner presenter. An "ok" reply
 * from the server clears needSave locally, while an "upload" reply sets the new avatar URL and
 * runs the same save path. Region lists are parsed from an asset on a worker thread started
 * through the handler, and the region picker opens only after the handler sets isLoaded.
 */
package com.meltabex.app.my.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.meltabex.app.GlideApp;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.AreaJsonBean;
import com.meltabex.app.global.CommonResultInfo;
import com.meltabex.app.global.SimpleEditDialog;
import com.meltabex.app.global.UeditorResultInfo;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.MemberDao;
import com.meltabex.app.utils.GetJsonDataUtil;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public class MemberEditActivity extends BaseActivity {

    @BindView(R.id.my_user_avatar)
    CircleImageView myUserAvatar;

    /**
     * Passed to openGallerySingle and handed back to the gallery callback, which does not check
     * it.
     */
    private static final int REQUEST_CODE_GALLERY = 100;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.common_title_tv)
    TextView commonTitleTv;

    @BindView(R.id.tool_logo)
    ImageView toolLogo;
    @BindView(R.id.toolbar_box)
    RelativeLayout toolbarBox;
    TextView toolSearchTv;
    @BindView(R.id.tool_search)
    LinearLayout toolSearch;

    @BindView(R.id.member_edit_avatar)
    LinearLayout memberEditAvatar;
    @BindView(R.id.member_edit_nickname)
    LinearLayout memberEditNickname;
    @BindView(R.id.member_edit_gender)
    LinearLayout memberEditGender;
    @BindView(R.id.member_edit_age)
    LinearLayout memberEditAge;
    @BindView(R.id.member_edit_area)
    LinearLayout memberEditArea;
    @BindView(R.id.member_edit_qianming)
    LinearLayout memberEditQianming;

    @BindView(R.id.member_edit_avatar_text)
    TextView memberEditAvatarText;
    @BindView(R.id.member_edit_nickname_text)
    TextView memberEditNicknameText;
    @BindView(R.id.member_edit_gender_text)
    TextView memberEditGenderText;
    @BindView(R.id.member_edit_age_text)
    TextView memberEditAgeText;
    @BindView(R.id.member_edit_area_text)
    TextView memberEditAreaText;
    @BindView(R.id.member_edit_qianming_text)
    TextView memberEditQianmingText;

    /**
     * Filled while the activity object is built, before onCreate, and reloaded by setBasicInfo and
     * by the presenter on each "ok" reply.
     */
    private Member memberInfo = getMemberInfo();
    private Gson gson = new Gson();

    /**
     * Worker that parses the region asset; once set, it is kept, so further MSG_LOAD_DATA messages
     * start no second parse.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Three parallel picker levels kept index-aligned: options2Items.get(p) holds the city names
     * of province p, and options3Items.get(p).get(c) holds the areas of city c in that province.
     */
    private ArrayList<AreaJsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Written only on the main thread by the handler, so onViewClicked reads it on the same thread
     * that sets it.
     */
    private boolean isLoaded = false;

    /**
     * Created while the activity is built on the main thread, so it runs its messages on the main
     * looper; the worker thread reports back through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_LOAD_DATA:
                    // Guards against a second parse thread if MSG_LOAD_DATA is sent again.
                    if (thread == null)
                    {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                // The worker posts this rather than setting isLoaded itself, so the flag changes
                // only after the three option lists are fully filled.
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };
    private AlertDialog chooseGenderDialog;
    /**
     * Seeded from the member loaded at construction and changed by each tap in the gender dialog,
     * so it carries over between openings of that dialog.
     */
    private String hasChoosedGender = memberInfo.getGender();
    private SimpleEditDialog editDialog;

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Only the first photo is used, since the gallery is opened in single-pick mode.
            if (resultList != null) {

                String photoPath = resultList.get(0).getPhotoPath();

                // Shows the local file at once; the stored avatar changes only after the upload
                // reply arrives.
                GlideApp.with(getApplicationContext()).load(photoPath).into(myUserAvatar);

                Map<String, RequestBody> params= new HashMap<>();
                // Plain-text form field sent next to the file part in the same multipart request.
                params.put("uploadType", convertToRequestBody("content"));

                List<File> fileList = new ArrayList<>();
                File file = new File(photoPath);
                fileList.add(file);
                List<MultipartBody.Part> partList = filesToMultipartBodyParts(fileList);

                // The presenter's parseJson sees the "upload" reply type and saves the returned
                // URL as the avatar.
                MemberEditPresenter memberEditPresenter = new MemberEditPresenter();
                memberEditPresenter.upload_avatar(params, partList);

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            UIUtils.toast(errorMsg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_edit);

        ButterKnife.bind(this);

        // The shared toolbar hides its search box and logo here and shows only the title text.
        toolSearch.setVisibility(View.GONE);
        toolLogo.setVisibility(View.GONE);
        toolbar.setTitle("");
        commonTitleTv.setText("个人信息");
        showToolBar(toolbar);

        setBasicInfo();

        // Parsing is started through the handler so that the thread-creation check in
        // handleMessage always applies.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the rows show any changes made elsewhere; on
        // first start it runs after the call in onCreate.
        setBasicInfo();
    }

    /**
     * Reloads the member, fills each row and, when needSave is still set, posts the member to the
     * server again.
     */
    public void setBasicInfo(){

        memberInfo = getMemberInfo();

        if(memberInfo != null) {
            String avatarUrl = memberInfo.getAvatar();
            GlideApp.with(this).load(avatarUrl).fitCenter().placeholder(R.drawable.anonymous).into(myUserAvatar);
            memberEditNicknameText.setText(memberInfo.getNickname());
            memberEditGenderText.setText(memberInfo.getGender());
            memberEditQianmingText.setText(memberInfo.getQianming());
            memberEditAgeText.setText(memberInfo.getAge());
            // A blank province or "0" counts as no region, so the area row keeps its current text.
            if(!StringUtils.isBlank(memberInfo.getProvince()) && !memberInfo.getProvince().equals("0")) {
                memberEditAreaText.setText(memberInfo.getProvince() + " " + memberInfo.getCity() + " " + memberInfo.getArea());
            }

            saveMemberInfoRemote(memberInfo);
        }
    }

    @OnClick({R.id.member_edit_avatar, R.id.member_edit_nickname, R.id.member_edit_gender, R.id.member_edit_age, R.id.member_edit_area, R.id.member_edit_qianming})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.member_edit_avatar:
                modifyAvatar();
                break;
            case R.id.member_edit_nickname:
                // The field key picks the setter in showEditDialog; nickname gets one line and
                // signature gets three.
                showEditDialog(memberInfo.getNickname(), "请输入用户名", "nickname", 1);
                break;
            case R.id.member_edit_gender:
                showChooseGenderDialog();
                break;
            case R.id.member_edit_age:
                chooseBirthday();
                break;
            case R.id.member_edit_area:
                // Before parsing ends the option lists may still be empty or half filled, so the
                // picker is not shown.
                if(isLoaded) {
                    showPickerView();
                }else{
                    UIUtils.toast("请稍后");
                }
                break;
            case R.id.member_edit_qianming:
                showEditDialog(memberInfo.getQianming(), "请输入个性签名", "intro", 3);
                break;
        }
    }

    /**
     * Three-level region picker built from the parsed option lists, with the member's saved
     * indices preselected.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = options1Items.get(options1).getPickerViewText();
                // The three picker positions index the aligned lists: with options (2, 0, 1) the
                // city is options2Items[2][0] and the area is options3Items[2][0][1].
                String city = options2Items.get(options1).get(options2);
                String area = options3Items.get(options1).get(options2).get(options3);

                // The ids saved are picker positions in the asset's order, which is what
                // setSelectOptions needs to reopen at the same entries.
                memberInfo.setProvince_id(options1);
                memberInfo.setProvince(province);
                memberInfo.setCity(city);
                memberInfo.setCity_id(options2);
                memberInfo.setArea(area);
                memberInfo.setArea_id(options3);

                memberInfo.setNeedSave(true);
                // Every editor follows the same path: the refresh and remote save run only when
                // updateMember returns 1.
                int result = MemberDao.me.updateMember(memberInfo);
                if (result == 1){
                    setMemberInfo(memberInfo);
                    setBasicInfo();
                    saveMemberInfoRemote(memberInfo);
                }

            }
        })

                .setTitleText("地区选择")
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.setSelectOptions(memberInfo.getProvince_id(), memberInfo.getCity_id(), memberInfo.getArea_id());
        pvOptions.show();
    }

    /**
     * Runs on the worker thread and fills the three option lists, then posts MSG_LOAD_SUCCESS as
     * its last step.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this,"province.json");//获取assets目录下的json文件数据

        ArrayList<AreaJsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        for (int i = 0; i< jsonBean.size(); i++){//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            // For each city, its name goes to level two and its area list to level three at the
            // same index.
            for (int c = 0; c< jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(CityName);//添加城市

                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with a null or empty area list gets one "" entry, so every city has a
                    // third-level column; choosing it saves "" as the area.
                    city_AreaList.add("");
                } else {

                    city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

			/*
             * 添加城市数据
			 */
            options2Items.add(cityList);

			/*
			 * 添加地区数据
			 */
            options3Items.add(province_AreaList);
        }

        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Returns every entry parsed before any exception, so bad JSON at element 3 yields a list of
     * three provinces, and unreadable input yields an empty list.
     */
    public ArrayList<AreaJsonBean> parseData(String result) {//Gson 解析
        ArrayList<AreaJsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for a non-object element, and the toString call then
                // throws into the catch below.
                AreaJsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), AreaJsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Age holds a formatted date string rather than a number of years; the picker selection is
     * turned into that string before saving.
     */
    public void chooseBirthday(){
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String dateString = StringUtils.getDateString(date);
                String dayTime = StringUtils.formatDayTime(dateString);
                memberInfo.setAge(dayTime);

                memberInfo.setNeedSave(true);
                int result = MemberDao.me.updateMember(memberInfo);
                if (result == 1){
                    setMemberInfo(memberInfo);
                    setBasicInfo();
                    saveMemberInfoRemote(memberInfo);
                }

            }
        })
                .build();

        String currentAge = memberInfo.getAge();
        if(!StringUtils.isBlank(currentAge)) {
            // The stored date has no time part, so midnight is appended to give parseCalendar a
            // full date-time string.
            pvTime.setDate(StringUtils.parseCalendar(currentAge + " 00:00:00"));
        }

        pvTime.show();
    }

    /**
     * Single-choice dialog whose taps only record a choice; the member changes only when the
     * positive button is pressed.
     */
    public void showChooseGenderDialog(){

        final String[] items = {"男", "女", "保密"};

        // Index 0 is also used when the current value is null or matches none of the three labels.
        int checkedItem = 0;
        if("女".equals(hasChoosedGender)){
            checkedItem = 1;
        }
        if("保密".equals(hasChoosedGender)){
            checkedItem = 2;
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("请选择性别");
        alertBuilder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {
                // The tap is kept even if the dialog is then cancelled, so the next opening starts
                // on it.
                hasChoosedGender = items[index];
            }

        });
        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(hasChoosedGender != null) {
                    memberInfo.setGender(hasChoosedGender);
                    memberInfo.setNeedSave(true);
                    int result = MemberDao.me.updateMember(memberInfo);
                    if (result == 1){
                        setMemberInfo(memberInfo);
                        setBasicInfo();
                        saveMemberInfoRemote(memberInfo);
                    }
                }
                chooseGenderDialog.dismiss();
            }
        });
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chooseGenderDialog.dismiss();
            }
        });

        chooseGenderDialog = alertBuilder.create();

        chooseGenderDialog.show();
    }

    /*----------- 信息编辑框 -----------*/
    private void showEditDialog(String content, final String hint, final String field, int maxLines) {
        editDialog = new SimpleEditDialog(this);
        editDialog.setTitle(hint);
        editDialog.setContent(content);
        editDialog.setHint(hint);
        editDialog.setLines(maxLines);
        editDialog.setYesOnclickListener("确定", new SimpleEditDialog.onYesOnclickListener() {

            @Override
            public void onYesClick() {
                String content = editDialog.getContent();
                // Blank input shows the hint as a toast and leaves the dialog open.
                if (StringUtils.isBlank(content)) {
                    UIUtils.toast(hint);
                } else {
                    // Starts from a freshly loaded member rather than the activity field; the
                    // refresh below puts the result back into that field.
                    Member memberInfo = getMemberInfo();

                    if ("nickname".equals(field)) {
                        memberInfo.setNickname(content);
                    } else if ("intro".equals(field)) {
                        // The signature is written to both intro and qianming, and the qianming
                        // value is what the signature row shows.
                        memberInfo.setIntro(content);
                        memberInfo.setQianming(content);
                    }

                    memberInfo.setNeedSave(true);
                    int result = MemberDao.me.updateMember(memberInfo);
                    if (result == 1){
                        setMemberInfo(memberInfo);
                        setBasicInfo();
                        saveMemberInfoRemote(memberInfo);
                    }

                    editDialog.dismiss();
                }
            }
        });
        editDialog.setNoOnclickListener("取消", new SimpleEditDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }

    /**
     * Rebuilds the gallery configuration on each call, then opens the single-photo picker with the
     * callback above.
     */
    public void modifyAvatar(){

        ThemeConfig theme = initGalleryThemeConfig();
        FunctionConfig functionConfig = initGaleryFunctionConfig();

        CoreConfig coreConfig = new CoreConfig.Builder(this, new GlideImageLoader(), theme).setFunctionConfig(functionConfig).build();
        GalleryFinal.init(coreConfig);
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);

    }

    /**
     * Wraps a string as a text/plain body for multipart form fields.
     */
    private RequestBody convertToRequestBody(String param){
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

    /**
     * Each file becomes a form part named "upfile" that uses the file's own name as its filename.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("upfile", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Sends the whole member as JSON plus its id, and only while needSave is set; the flag is
     * cleared when the server replies "ok" to a save.
     */
    public void saveMemberInfoRemote(Member memberInfo){
        boolean needSave = memberInfo.getNeedSave();
        if(needSave){//提交到云端保存

            MemberEditPresenter memberEditPresenter = new MemberEditPresenter();
            String params = gson.toJson(memberInfo);
            memberEditPresenter.save_member(memberInfo.getId(), params);
        }
    }

    /**
     * Inner class so that its reply handling can reach the activity's member, Gson and refresh
     * methods; responseInfoAPI and CallBackAdapter come from BasePresenter.
     */
    public class MemberEditPresenter extends BasePresenter {

        private void save_member(Integer memberId, String params) {
            Call<ResponseInfo> responseInfo = responseInfoAPI.save_member(memberId, params);
            responseInfo.enqueue(new BasePresenter.CallBackAdapter());
        }

        @Override
        protected void showError(String message) {
            UIUtils.toast(message);
        }

        @Override
        protected void parseJson(String json) {
            // The reply carries state, type and msg; only state "ok" leads to any change.
            CommonResultInfo resultInfo = gson.fromJson(json, CommonResultInfo.class);

            String resultMsg = resultInfo.getMsg();
            String type = resultInfo.getType();

            if(resultInfo.getState().equals("ok")){

                // Reloads the member before changing it, so the fields edited since the request
                // went out are kept.
                memberInfo = getMemberInfo();

                // For an upload, msg is itself a JSON string; the relative URL in it is joined to
                // a fixed host prefix and saved as the avatar, then posted like any other edit.
                if(type != null && "upload".equals(type)){
                    UeditorResultInfo ueditorResultInfo = gson.fromJson(resultMsg, UeditorResultInfo.class);
                    memberInfo.setAvatar("http://files.example" + ueditorResultInfo.getUrl());
                    memberInfo.setNeedSave(true);
                    int result = MemberDao.me.updateMember(memberInfo);
                    if (result == 1){
                        setMemberInfo(memberInfo);
                        setBasicInfo();
                        saveMemberInfoRemote(memberInfo);
                    }
                }else {
                    // Any other "ok" reply confirms a save: needSave is cleared and stored
                    // locally, so later calls to setBasicInfo do not post again.
                    memberInfo.setNeedSave(false);
                    MemberDao.me.updateMember(memberInfo);
                }
            }
        }

        /**
         * Sends the text fields and file parts in one multipart request; this class's parseJson
         * handles the reply.
         */
        public void upload_avatar(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> parts) {
            Call<ResponseInfo> responseInfo = responseInfoAPI.image_upload(map, parts);
            responseInfo.enqueue(new BasePresenter.CallBackAdapter());
        }
    }
}

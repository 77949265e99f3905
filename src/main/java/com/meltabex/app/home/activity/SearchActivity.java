/*
 * Runs a keyword search screen that shows hot search words in a grid until the user types, then
 * pages through matching content in a pull-to-refresh list. Typing, tapping a hot word, the search
 * button and the keyboard search action all update the shared keyword and call search(). search()
 * resets to page one before SearchPresenter sends the request. The presenter's parseJson either
 * replaces or appends list data, depending on the shared isRefresh flag. Items the user marks as
 * not interesting are stored in a blacklist table and filtered out of every later result page.
 */
package com.meltabex.app.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.meltabex.app.R;
import com.meltabex.app.base.BaseActivity;
import com.meltabex.app.base.BasePresenter;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.home.adapter.ContentAdapter;
import com.meltabex.app.home.data.JubaoData;
import com.meltabex.app.home.presenter.ContentJubaoPresenter;
import com.meltabex.app.model.bean.ContentBlackList;
import com.meltabex.app.model.bean.Member;
import com.meltabex.app.model.dao.ContentBlackListDao;
import com.meltabex.app.model.data.HomeData;
import com.meltabex.app.model.data.HomeItem;
import com.meltabex.app.utils.StringUtils;
import com.meltabex.app.utils.UIUtils;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Acts as the keyboard action listener for the search box, which initListener registers at the end
 * of onCreate.
 */
public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
	/**
	 * Current search text, kept in sync by the text watcher; always "" rather than null when the
	 * box is blank.
	 */
	public String keyword = "";
	/**
	 * Tells parseJson whether a response replaces the list (true) or is appended as the next page
	 * (false).
	 */
	private boolean isRefresh = false;
	/**
	 * Page number sent with each search request; it must be set before search_keyword is called,
	 * because the request reads it at that moment.
	 */
	private int mPage = 0;
	private List<HomeItem> mData = new ArrayList<>();
	private SearchPresenter mPresenter = new SearchPresenter();
	@BindView(R.id.common_title_tv)
	TextView commonTitleTv;
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.tool_logo)
	ImageView toolLogo;
	@BindView(R.id.toolbar_box)
	RelativeLayout toolbarBox;
	@BindView(R.id.top_search_edit)
	EditText topSearchEdit;
	@BindView(R.id.top_search_button)
	TextView topSearchButton;
	@BindView(R.id.tool_search)
	LinearLayout toolSearch;
	@BindView(R.id.top_search_box)
	LinearLayout topSearchBox;
	@BindView(R.id.search_hot_box)
	FrameLayout searchHotBox;
	@BindView(R.id.recycle_view)
	RecyclerView recycleView;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefresh;
	private ContentAdapter infoAdapter;
	EasyPopup mCirclePop;

	/**
	 * Stays 0 when getMemberInfo returns no member; the value is sent with spam reports.
	 */
	private Integer memberId = 0;
	//grid view
	@BindView(R.id.grid_view)
	GridView gridView;
	private HotWordsGridAdapter adapter;
	/**
	 * Hot words list, shared by reference with HotWordsGridAdapter, so appending here and
	 * notifying the adapter updates the grid.
	 */
	private ArrayList<String> dataList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ButterKnife.bind(this);
		toolLogo.setVisibility(View.GONE);
		toolSearch.setVisibility(View.GONE);
		toolbar.setTitle("");
		commonTitleTv.setVisibility(View.GONE);
		commonTitleTv.setVisibility(View.VISIBLE);
		topSearchBox.setVisibility(View.VISIBLE);
		showToolBar(toolbar);

		Member member = getMemberInfo();
		if(member != null) {
			memberId = member.getId();
		}

		HotWordsPresenter hotWordsPresenter = new HotWordsPresenter();
		// Sent once per creation; the grid fills in when the response arrives, and an error leaves
		// it empty.
		hotWordsPresenter.search_hot();

		adapter = new HotWordsGridAdapter(dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Setting the text fires onTextChanged, which sets the keyword again and hides the
				// hot-word box before search() runs.
				keyword = dataList.get(position);
				topSearchEdit.setText(keyword);
				topSearchEdit.requestFocus();
				search();
			}
		});

		mCirclePop = EasyPopup.create()
				.setContentView(this, R.layout.global_delete_popup_bubble)
				.setFocusAndOutsideEnable(true)
				.setBackgroundDimEnable(true)
				.setDimValue(0.4f)
				.setDimColor(Color.BLACK)
				.apply();
		recycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		infoAdapter = new ContentAdapter(mData);
		infoAdapter.bindToRecyclerView(recycleView);
		infoAdapter.setEmptyView(R.layout.view_error_layout);
		// On creation mPage is 0 and isRefresh is false, so the else branch runs. It makes the
		// page 1 and requests results for the empty keyword, which are appended because isRefresh
		// is false.
		if(mPage == 1 && isRefresh) {
			mPresenter.search_keyword(keyword);
		} else {
			mPage++;
			mPresenter.search_keyword(keyword);
		}
		infoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Load-more clears isRefresh so parseJson appends; if the request fails, showError
				// undoes this increment.
				isRefresh = false;
				mPage++;
				mPresenter.search_keyword(keyword);
			}
		}, recycleView);
		swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPage = 1;
				isRefresh = true;
				// Load-more is turned off while page one is reloading, so a footer request cannot
				// run alongside it and bump mPage.
				infoAdapter.setEnableLoadMore(false);
				mPresenter.search_keyword(keyword);
			}
		});
		infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				List<HomeItem> data = adapter.getData();
				HomeItem item = data.get(position);
				if(item != null) {
					int itemType = item.getItemType();
					Intent intent;
					// type 5 opens the photo detail, type 4 items are not clickable
					if(itemType == 5) {
						intent = new Intent(getApplicationContext(), PhotoDetailActivity.class);
					} else if(itemType == 4) {
						return ;
					} else {
						intent = new Intent(getApplicationContext(), ContentDetailActivity.class);
					}
					// The detail screen receives the item type under "item" and the content id
					// under "contentId".
					intent.putExtra("item", itemType);
					int contentId = item.getId();
					intent.putExtra("contentId", contentId);
					startActivity(intent);
				}
			}
		});
		infoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(final BaseQuickAdapter adapter, View view, final int position) {
				List<HomeItem> data = adapter.getData();
				final HomeItem item = data.get(position);
				final int itemId = item.getId();
				final String itemTitle = item.getTitle();
				switch (view.getId()) {
					case R.id.detail_pinglun_toggle_icon:
						showCommentList(item.getId());
						break;
					case R.id.detail_pinglun_share_btn:
						share(item);
						break;
					case R.id.iv_delete:
						// Both popup buttons are given new listeners on every show, so they act on
						// the item whose delete icon was just tapped rather than an earlier one.
						mCirclePop.showAtAnchorView(view, 0, 1, -10, 0);
						LinearLayout notInterest = mCirclePop.findViewById(R.id.not_interest);
						LinearLayout fankui = mCirclePop.findViewById(R.id.fankui);
						notInterest.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v) {
								// Removing the row only hides it for now; saving the id to
								// ContentBlackListDao is what keeps it out of later pages, through
								// the filter in parseJson.
								adapter.remove(position);
								adapter.notifyDataSetChanged();
								ContentBlackList contentBlackList = new ContentBlackList();
								contentBlackList.setId(itemId);
								contentBlackList.setTitle(itemTitle);
								ContentBlackListDao.me.saveContent(contentBlackList);
								mCirclePop.dismiss();
							}
						});

						fankui.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								ContentJubaoPresenter contentJubaoPresenter = new ContentJubaoPresenter();
								JubaoData jubaoData = new JubaoData();
								jubaoData.setContent_id(itemId);
								// The report is serialized to JSON with Gson and sent with the
								// member id, which is 0 when nobody is signed in.
								jubaoData.setReason("反馈垃圾内容");
								Gson gson = new Gson();
								contentJubaoPresenter.jubao(memberId, gson.toJson(jubaoData));
								mCirclePop.dismiss();
							}
						});
						break;
					default:
						break;
				}
			}
		});
		topSearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				String text = charSequence.toString();
				// Blank input, such as only spaces, clears the keyword and shows the hot words
				// again, so a search at that point only shows the prompt toast.
				if(!StringUtils.isBlank(text)) {
					keyword = text;
					searchHotBox.setVisibility(View.GONE);
				} else {
					keyword = "";
					searchHotBox.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		initListener();
	}

	private void share(HomeItem item) {
		// Fills the share fields that this class uses but does not declare, then calls
		// showBroadView.
		share_title = item.getTitle();
		share_text = "";
		String content = item.getContent();
		if(content != null) {
			int length = content.length();
			// The share text is the first 30 characters at most: a 50-character body gives 30, and
			// a 12-character body is used whole.
			if(length > 30) {
				length = 30;
			}
			share_text = content.substring(0, length);
		}
		// The share link is built by appending the item id to a fixed content address.
		share_url = "http://api.yourapp.example/h5/content?id=" + item.getId();
		share_imageurl = item.getThumb();
		showBroadView();
	}

	private void showCommentList(Integer contentId) {
		Intent intent = new Intent(getApplicationContext(), PhotoCommentActivity.class);
		intent.putExtra("contentId", contentId);
		startActivity(intent);
	}

	@OnClick({R.id.top_search_button})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.top_search_button:
				search();
				break;
		}
	}

	public void search() {
		// Because the watcher stores blank input as "", the isEmpty check here also catches
		// whitespace-only text.
		if(StringUtils.isEmpty(keyword)) {
			UIUtils.toast("请输入关键词");
		} else {
			InputMethodManager imm = (InputMethodManager) topSearchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// A new search always starts from page one and replaces the list instead of appending
			// to old results.
			mPage = 1;
			isRefresh = true;
			infoAdapter.setEnableLoadMore(false);
			mPresenter.search_keyword(keyword);
		}
	}

	/**
	 * Inner class so its callbacks can read mPage and isRefresh and update the activity's views
	 * directly.
	 */
	public class SearchPresenter extends BasePresenter {

		public void search_keyword(String words) {
			Call<ResponseInfo> result = responseInfoAPI.search(mPage, words);
			result.enqueue(new CallBackAdapter());
		}

		@Override
		protected void parseJson(String json) {
			Gson gson = new Gson();
			HomeData data = gson.fromJson(json, HomeData.class);
			// Any match hides the hot-word box; with no matches its visibility is left as the
			// watcher set it.
			if(data.getTotalRow() > 0) {
				searchHotBox.setVisibility(View.GONE);
			}
			List<HomeItem> itemList = data.getItemList();
			List<HomeItem> resultList = new ArrayList<>();
			// Each returned item is looked up in the blacklist table by id, and only ids with no
			// stored entry are kept.
			for(HomeItem item : itemList) {
				ContentBlackList blackList = ContentBlackListDao.me.getContentInfoById(item.getId());
				if(blackList == null) {
					resultList.add(item);
				}
			}
			// On a refresh no loadMore* call is made; that only happens on the append path below.
			if(isRefresh) {
				infoAdapter.setNewData(resultList);
				if(swipeRefresh != null) {
					swipeRefresh.setRefreshing(false);
				}
			} else {
				infoAdapter.addData(resultList);
				// Compares the page just loaded with the total: with 3 pages, page 2 leaves the
				// footer active, while page 3 ends loading.
				if(data.getTotalPage() > mPage) {
					infoAdapter.loadMoreComplete();
				} else {
					infoAdapter.loadMoreEnd();
				}
			}
		}

		@Override
		protected void showError(String error) {
			UIUtils.toast(error);
			// A failed refresh stops the spinner. A failed load-more steps back to the page before
			// it and lets the footer offer a retry, which asks for the same page again.
			if(isRefresh) {
				if(swipeRefresh != null) {
					swipeRefresh.setRefreshing(false);
				}
			} else {
				mPage--;
				infoAdapter.loadMoreFail();
			}
		}
	}

	private void initListener() {
		topSearchEdit.setOnEditorActionListener(this);
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// Only the keyboard's search action is handled and consumed; every other action returns
		// false and keeps its default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) topSearchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			search();

			return true;
		}
		return false;
	}

	public class HotWordsPresenter extends BasePresenter {

		public void search_hot() {
			Call<ResponseInfo> result = responseInfoAPI.search_hot();
			result.enqueue(new CallBackAdapter());
		}

		@Override
		protected void parseJson(String json) {
			Gson gson = new Gson();
			// The TypeToken keeps the List<String> element type, which a plain class literal
			// cannot express for Gson.
			List<String> resultInfo = gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
			// Words are appended, so each successful response adds to whatever the grid already
			// shows.
			dataList.addAll(resultInfo);
			adapter.notifyDataSetChanged();
		}

		@Override
		protected void showError(String error) {

		}
	}

	public class HotWordsGridAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private ArrayList<String> hotWords;

		public HotWordsGridAdapter( final ArrayList<String> hotWords) {
			this.hotWords = hotWords;
			// The inflater is taken from the enclosing activity, so hot-word cells use its theme.
			inflater = LayoutInflater.from(SearchActivity.this);
		}

		@Override
		public int getCount() {
			return hotWords.size();
		}

		@Override
		public String getItem(int position) {
			return hotWords.get(position);
		}

		@Override
		public long getItemId(int position) {
			// A row's id is simply its position in the list.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a new view is inflated only when none is handed back, and its
			// TextView is cached in the tag so later binds skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_search_hot, parent, false);
				holder.text = convertView.findViewById(R.id.title);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final String word = hotWords.get(position);
			holder.text.setText(word);

			return convertView;
		}

		class ViewHolder {
			TextView text;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Video playback managed by GSYVideoManager follows this screen's lifecycle: paused here,
		// resumed in onResume, and released on destroy.
		GSYVideoManager.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		GSYVideoManager.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GSYVideoManager.releaseAllVideos();
	}
}

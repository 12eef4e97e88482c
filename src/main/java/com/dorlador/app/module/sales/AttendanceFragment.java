/*
 * Runs the attendance screen, where an employee clocks on and off duty and records leaving and
 * returning to post. initViews loads today's clock-in record and the leave/return list from the
 * server, and initDatas wires the buttons, starts a one-second clock and starts a location client
 * that keeps the static Location string current. A clock button sets flag to choose on or off
 * duty, opens a comment dialog, and commitData then asks for permissions and a confirmation that
 * depends on whether a location fix exists. The post icon's action is chosen by isLeave, which
 * setLeaveOrReturn derives from the newest leave/return record. onDestroy stops the location
 * client, timer and handler.
 */
package com.dorlador.app.module.sales;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.dorlador.app.R;
import com.dorlador.app.Util.DisplayUtil;
import com.dorlador.app.common.BaseFragment;
import com.dorlador.app.common.CommonModel;
import com.dorlador.app.module.LoginWorkBenchActivity;
import com.dorlador.app.module.sales.adapter.LiGangAdapter;
import com.dorlador.app.module.sales.model.LeaveBackModel;
import com.dorlador.app.module.sales.model.SignallModel;
import com.dorlador.app.module.sales.service.SalesService;
import com.dorlador.app.module.service.SignService;
import com.dorlador.app.widget.ImageDialog.CustomDialogCommon;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedString;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.SharedPreferenceService;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

/**
 * The layout is attached by the InjectLayout annotation, and the InjectView fields below are
 * filled by the generated view injector before initViews and initDatas touch them.
 */
@InjectLayout(R.layout.fragment_attendance)
public class AttendanceFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = AttendanceFragment.class.getSimpleName();

	@InjectView(R.id.ttitle1)
	TextView ttitle;
	@InjectView(R.id.singon_linear)
	LinearLayout olin;
	@InjectView(R.id.onlin)
	LinearLayout onlin;
	@InjectView(R.id.flin)
	LinearLayout flin;
	@InjectView(R.id.offlin)
	LinearLayout offlin;
	@InjectView(R.id.onwork_btn)
	Button onwork;
	@InjectView(R.id.offwork_btn)
	Button offwork;
	@InjectView(R.id.textView24)
	TextView tv1;
	@InjectView(R.id.textView26)
	TextView tv2;
	@InjectView(R.id.commentSignOn_linear)
	LinearLayout commentSignOn_linear;
	@InjectView(R.id.commentSignoff_linear)
	LinearLayout commentSignoff_linear;
	@InjectView(R.id.commentSignOn_tv)
	TextView commentSignOn_tv;
	@InjectView(R.id.commentSignoff_tv)
	TextView commentSignoff_tv;
	@InjectView(R.id.img_shangban)
	ImageView img_shangban;
	@InjectView(R.id.img_xiaban)
	ImageView img_xiaban;
	@InjectView(R.id.time)
	TextView time;
	@InjectView(R.id.date)
	TextView date;
	@InjectView(R.id.week)
	TextView week;
	@InjectView(R.id.ivLigang)
	ImageView ivLigang;
	@InjectView(R.id.listLigang)
	ListView listLigang;
	@LifeCircleInject
	LoadingDialog loadingDialog;
	private LiGangAdapter liGangAdapter;

	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	/**
	 * True for an on-duty clock-in and false for off-duty; onClick sets it before the dialog
	 * opens, and the confirmation callbacks in commitData read it later to pick the request.
	 */
	private boolean flag = true;

	private ProgressDialog proDia_commit;

	private String storeId = "";

	/**
	 * Static, so the last fix is shared by every instance; initDatas clears it before starting the
	 * client so an old fix is not reused. Holds longitude then latitude, comma separated.
	 */
	private static String Location = "";
	private LocationClient mLocationClient;
	String Address = "";

	Timer timer = new Timer();
	/**
	 * Produces the date part and HH:mm joined by one space, which the handler splits into data.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	final Calendar c = Calendar.getInstance();
	/**
	 * Index 0 holds the date part and index 1 the HH:mm time; it is null until the handler has
	 * handled its first tick.
	 */
	String[] data;

	// Refreshes the date, time and weekday labels
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The timer only ever sends what 0; the message carries the tick from the Timer thread
			// onto this handler's looper, where touching views is allowed.
			if (msg.what == 0) {
				String da = sdf.format(new Date());
				data = da.split(" ");
				// The weekday, date and time are all read afresh on each tick.
				String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
				// Calendar numbers Sunday as 1 up to Saturday as 7, so each value is replaced by
				// the weekday character shown after the prefix.
				if ("1".equals(day)) {
					day = "天";
				} else if ("2".equals(day)) {
					day = "一";
				} else if ("3".equals(day)) {
					day = "二";
				} else if ("4".equals(day)) {
					day = "三";
				} else if ("5".equals(day)) {
					day = "四";
				} else if ("6".equals(day)) {
					day = "五";
				} else if ("7".equals(day)) {
					day = "六";
				}
				// The views may already be gone while ticks are still queued, so the labels are
				// only written when all three exist.
				if(date!=null&&time!=null&&week!=null){
					week.setText("星期" + day);
					date.setText("" + data[0]);
					time.setText("" + data[1]);
				}

			}
		}
	};

	@Override
	protected void initViews() {
		gettoday();
		ttitle.setText("考勤");
        getPersimmions();
		queryLeavePostList();
	}

	@Override
	protected void initDatas() {
		liGangAdapter = new LiGangAdapter(getActivity());
		listLigang.setAdapter(liGangAdapter);

		onwork.setOnClickListener(this);
		offwork.setOnClickListener(this);
		ivLigang.setOnClickListener(this);

		// First run has no delay and then repeats every 1000 ms, so the clock labels and data are
		// filled almost at once and stay current to the minute.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 0, 1000);

		mLocationClient = new LocationClient(getActivity()); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setAddrType("all");
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
		option.setProdName("LocationDemo"); // 设置产品线名称
		option.setScanSpan(5000); // 设置定位间隔,5s,单位ms
		mLocationClient.setLocOption(option);
		// Cleared so that commitData sees no fix until the listener has reported one.
		Location = "";
		mLocationClient.start();
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Receive Location
				StringBuffer sb = new StringBuffer(256);
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				// Six decimals for each coordinate; a fix at 39.915 N, 116.404 E becomes
				// 116.404000,39.915000 with longitude first.
				DecimalFormat df = new DecimalFormat("#0.000000");
				String latituded = String.valueOf(df.format(location
						.getLatitude()));
				String lontituded = String.valueOf(df.format(location
						.getLongitude()));
				Location = lontituded + "," + latituded;
				Address = location.getAddrStr();
				Log.e("Location", Location);
			}
		});

	}

	/**
	 * Fetches today's clock-in record for the stored StoreId and switches each half of the card
	 * between its button and its recorded time, photo and comment. Both callbacks dismiss the
	 * loading dialog that queryLeavePostList shows.
	 */
	private void gettoday() {
		SignService mService = ZillaApi.NormalRestAdapter
				.create(SignService.class);
		mService.signallDuty(
				SharedPreferenceService.getInstance().get("StoreId", ""),
				new Callback<CommonModel<SignallModel>>() {
					@Override
					public void success(
							CommonModel<SignallModel> signallModelCommonModel,
							Response response) {
						loadingDialog.dismiss();
						Log.i(TAG, "考勤信息 = ???"
								+ new Gson().toJson(signallModelCommonModel));
						int status = signallModelCommonModel.getStatus();
						// 200 fills the card, 403 sends the user back to login, 500 and 201 show a
						// toast, and any other status is ignored.
						if (200 == status) {
							SignallModel signallModel = signallModelCommonModel
									.getContent();
							Log.i(TAG, "考勤信息 ====" + new Gson()
									.toJson(signallModel));
							// A non-empty on-duty time means the clock-in is done: the sign-on
							// button area is hidden, the recorded area is shown and off-duty
							// becomes available.
							if (!TextUtils.isEmpty(signallModel
									.getOnDutyTime())) {
								olin.setVisibility(View.GONE);
								onlin.setVisibility(View.VISIBLE);
								if (!TextUtils.isEmpty(signallModel
										.getOnDutyComment())) {
									commentSignOn_linear
											.setVisibility(View.VISIBLE);
									commentSignOn_tv.setText(signallModel
											.getOnDutyComment());
								}
								offwork.setEnabled(true);
								String da = signallModel.getOnDutyTime();
								tv1.setText(da);
								String photo = signallModel.getOnDutyPhoto();
								// Photos are resized and centre-cropped to a 100 dp square in
								// pixels for this screen's density, with the camera drawable shown
								// while loading and on error.
								int photowidth = DisplayUtil.dip2px(
										getActivity(), 100);
								if (StringUtils.isNotEmpty(photo)) {
									Picasso.with(getActivity()).load(photo)
											.resize(photowidth, photowidth)
											.centerCrop()
											.placeholder(R.drawable.camera)
											.error(R.drawable.camera)
											.into(img_shangban);
								} else {
									Picasso.with(getActivity())
											.load(R.drawable.camera)
											.into(img_shangban);
								}
								offwork.setBackgroundResource(R.drawable.button);
							} else {
								olin.setVisibility(View.VISIBLE);
								onlin.setVisibility(View.GONE);
							}
							// The off-duty half follows the same rule as the on-duty half, keyed
							// on the off-duty time.
							if (!TextUtils.isEmpty(signallModel
									.getOffDutyTime())) {
								flin.setVisibility(View.GONE);
								offlin.setVisibility(View.VISIBLE);

								// Keeps only the token after the first space, so the value must
								// contain a space; a value of date then 18:02 shows 18:02.
								String da = signallModel.getOffDutyTime()
										.split(" ")[1];

								tv2.setText(da);
								String photo = signallModel.getOffDutyPhoto();
								int photowidth = DisplayUtil.dip2px(
										getActivity(), 100);
								if (StringUtils.isNotEmpty(photo)) {
									Picasso.with(getActivity()).load(photo)
											.resize(photowidth, photowidth)
											.centerCrop()
											.placeholder(R.drawable.camera)
											.error(R.drawable.camera)
											.into(img_xiaban);
								}

								if (!TextUtils.isEmpty(signallModel
										.getOffDutyComment())
										&& commentSignoff_linear != null
										&& commentSignoff_tv != null) {
									commentSignoff_linear
											.setVisibility(View.VISIBLE);
									commentSignoff_tv
											.setText(signallModel
													.getOffDutyComment());
								}
							} else {
								flin.setVisibility(View.VISIBLE);
								offlin.setVisibility(View.GONE);
							}

						} else if (403 == status) {
							// The callback can arrive after the fragment has left its activity, in
							// which case there is nothing to finish or start from.
							if (getActivity() == null) {
								return;
							}
							getActivity().finish();
							Util.toastMsg(R.string.relogin);
							Intent intent = new Intent(getActivity(),
									LoginWorkBenchActivity.class);
							startActivity(intent);
						} else if (500 == status) {
							Util.toastMsg(R.string.background_error);
						} else if (201 == status) {
							Util.toastMsg(signallModelCommonModel.getMsg());
						}
					}

					@Override
					public void failure(RetrofitError error) {
						loadingDialog.dismiss();
						Util.toastMsg("获取考勤信息失败，请检查网络！");
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.offwork_btn:
			flag = false;
			showCheckOnDialog();
			break;

		case R.id.onwork_btn:
			flag = true;
			showCheckOnDialog();

			break;
		case R.id.ivLigang:
			// isLeave true means the user is on post, so the icon opens the leave screen; false
			// means the newest record is a leave, so it offers to return.
			if (isLeave) {
				Intent i = new Intent(getActivity(), DemobilizedActivity.class);
				startActivity(i);
			} else {
				showReturnDialog();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Shows the current minute and a comment box; confirming passes the trimmed comment to
	 * commitData.
	 */
	private void showCheckOnDialog() {
		CustomDialogCommon.Builder builder = new CustomDialogCommon.Builder(
				getActivity());
		builder.setTitle("考勤打卡");
		View checkOnForm = LayoutInflater.from(getActivity()).inflate(
				R.layout.checkon_item, null);
		builder.setContentView(checkOnForm);
		final TextView checkonTime_tv = (TextView) checkOnForm
				.findViewById(R.id.checkon_time);
		// Reads the time captured by the last clock tick, so it depends on the timer having run at
		// least once.
		checkonTime_tv.setText(data[1]);
		final EditText comment_tv = (EditText) checkOnForm
				.findViewById(R.id.checkon_comment_et);
		builder.setPositiveButton("打卡", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String comment = comment_tv.getText().toString().trim();
				commitData(comment);
			}
		});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		builder.create().show();
	}

	@Override
	public void onResume() {
		super.onResume();
		visiable = true;
        queryLeavePostList();
	}

	@Override
	public void onPause() {
		super.onPause();
		visiable = false;
	}

	static boolean visiable = false;

	/**
	 * Checks permissions and location state, then asks for confirmation before the on- or off-duty
	 * request chosen by flag.
	 */
	private void commitData(final String comment) {
		proDia_commit = new ProgressDialog(getActivity());
		proDia_commit.setTitle(R.string.submittingdata);
		proDia_commit.setMessage(getString(R.string.pleasewait));
		proDia_commit.setCanceledOnTouchOutside(false);
		proDia_commit.onStart();
		MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
		// Each part is added only when its value is non-null; storeId starts as an empty string.
		if (storeId != null) {
			multipartTypedOutput.addPart("StoreId", new TypedString(storeId));
		}
		if (Location != null) {
			Log.i(TAG, "传过去的...Location=" + Location);
			multipartTypedOutput.addPart("Location", new TypedString(Location));
		}
		if (comment != null) {
			multipartTypedOutput.addPart("Comment", new TypedString(comment));
		}
		// All four permissions are requested together and the subscriber receives one combined
		// Boolean.
		RxPermissions rxPermissions = new RxPermissions(getActivity());
		rxPermissions
				.request(Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Consumer<Boolean>() {
					@Override
					public void accept(Boolean aBoolean) throws Exception {
						if (aBoolean) {
							// 1.首先判断定位是否异常
							if (Location.equals("4.9E-324,4.9E-324")
									|| TextUtils.isEmpty(Location)) {
								// An empty Location or one equal to that fixed pair is treated as
								// a failed fix, and the user may still clock in without a
								// location.
								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity());
								builder.setMessage("定位异常，是否继续？");
								builder.setTitle(R.string.tip);
								builder.setPositiveButton("继续打卡",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												proDia_commit.show();
												if (flag)
													goonduty(
															comment,
															Location,
															Address);
												else
													gooffduty(
															comment,
															Location,
															Address);
												dialog.dismiss();
											}
										});
								builder.setNegativeButton("稍后再试",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								builder.create().show();

							} else {

								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity());
								// The confirmation text follows flag, so the user sees which
								// clock-in is about to be sent.
								if (flag)
									builder.setMessage("您确定要上班签到？");
								else
									builder.setMessage("您确定要下班签到？");
								builder.setTitle(R.string.tip);
								builder.setPositiveButton(
										R.string.app_sure,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												if (flag) {
													proDia_commit.show();
													goonduty(
															comment,
															Location,
															Address);
												} else
													gooffduty(
															comment,
															Location,
															Address);
												dialog.dismiss();
											}
										});
								builder.setNegativeButton(
										R.string.app_cancel,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										});
								builder.create().show();

							}
						} else {
							Util.toastMsg(R.string.please_confer_app_use_location);
						}
					}
				});

	}

	private void gooffduty(String StoreId, String Location,
			String LocationAddress) {
		SignService mService = ZillaApi.NormalRestAdapter
				.create(SignService.class);
	}

	private void goonduty(String Comment, String Location,
			String LocationAddress) {
		SignService mService = ZillaApi.NormalRestAdapter
				.create(SignService.class);
	}

	/**
	 * On API 23 and above, requests fine and coarse location only when not yet granted; the answer
	 * arrives in onRequestPermissionsResult with request code 100.
	 */
	private void getPersimmions() {
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			ArrayList<String> permissions = new ArrayList<String>();
			/***
			 * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
			 */
			// 定位精确位置
			if (getActivity().checkSelfPermission(
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
			}
			if (getActivity().checkSelfPermission(
					Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
			}

			if (permissions.size() > 0) {
				requestPermissions(
						permissions.toArray(new String[permissions.size()]),
						100);
			}
		}
	}

	/**
	 * Returns true when the permission is already granted or a rationale should be shown; only an
	 * ungranted permission with no rationale pending is added to the list, and false is returned.
	 */
	private boolean addPermission(ArrayList<String> permissionsList,
			String permission) {
		if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
			if (shouldShowRequestPermissionRationale(permission)) {
				return true;
			} else {
				permissionsList.add(permission);
				return false;
			}

		} else {
			return true;
		}
	}

	/**
	 * Filled only by a successful queryLeavePostList; the last element is taken as the newest
	 * record.
	 */
	private List<LeaveBackModel> leaveBackModels;

	public void showReturnDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("您确定要返岗么？");
		builder.setTitle(R.string.tip);
		builder.setPositiveButton(R.string.app_sure,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						returnPost();
					}
				});
		builder.setNegativeButton(R.string.app_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Sends a return-to-post request for the stored StoreId; on status 200 the list is reloaded so
	 * the icon and isLeave follow the new state.
	 */
	public void returnPost() {
		SalesService mService = ZillaApi.NormalRestAdapter
				.create(SalesService.class);
		String s = SharedPreferenceService.getInstance().get("StoreId", "");
		Log.e(TAG, "commit: storeId=" + s);
		mService.returnPost("", "", s, new Callback<CommonModel>() {
			@Override
			public void success(CommonModel commonModel, Response response) {
				int status = commonModel.getStatus();
				if (200 == status) {
					queryLeavePostList();
				} else {
					Util.toastMsg(commonModel.getMsg());
				}
			}

			@Override
			public void failure(RetrofitError error) {
				ZillaApi.dealNetError(error);
			}
		});

	}

	/**
	 * Called from initViews and from every onResume, so the list and the icon are reloaded each
	 * time the fragment returns to the foreground.
	 */
	public void queryLeavePostList() {
		loadingDialog.show();
		SalesService mService = ZillaApi.NormalRestAdapter
				.create(SalesService.class);
		String s = SharedPreferenceService.getInstance().get("StoreId", "");
		Log.e(TAG, "commit: storeId=" + s);
		mService.queryLeavePostList(s,
				new Callback<CommonModel<List<LeaveBackModel>>>() {
					@Override
					public void success(
							CommonModel<List<LeaveBackModel>> listCommonModel,
							Response response) {
						loadingDialog.dismiss();
						int status = listCommonModel.getStatus();
						if (200 == status) {
							leaveBackModels = listCommonModel.getContent();
							liGangAdapter.update(leaveBackModels);
							setLeaveOrReturn();
						} else {
							Util.toastMsg(listCommonModel.getMsg());
						}
					}

					@Override
					public void failure(RetrofitError error) {
						loadingDialog.dismiss();
						ZillaApi.dealNetError(error);
					}
				});

	}

	/**
	 * Starts true, so until a list arrives the icon acts as the leave action.
	 */
	private boolean isLeave = true;

	/**
	 * A null or empty list leaves isLeave and the icon unchanged; otherwise a newest record of
	 * type LeaveDuty shows the return icon and sets isLeave to false.
	 */
	public void setLeaveOrReturn() {
		if (leaveBackModels != null && leaveBackModels.size() > 0) {
			if (leaveBackModels.get(leaveBackModels.size() - 1)
					.getStrLeavePostType().equals("LeaveDuty")) {
				isLeave = false;
				ivLigang.setImageResource(R.drawable.fangang);
			} else {
				isLeave = true;
				ivLigang.setImageResource(R.drawable.ligang);
			}

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mLocationClient.requestLocation();

	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		// Stops location updates only when the client was started, and drops it so no later
		// callback uses it.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient = null;
		}
		timer.cancel();
		// Cancelling the timer stops new ticks, and clearing the handler removes ticks already
		// queued, so no label update runs after destruction.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

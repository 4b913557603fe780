/*
 * Shows a shop's position on a Baidu map and also tracks the device's position with the Baidu
 * location SDK. processLogic configures the map, starts location updates and, when the intent
 * carries positive coordinate strings, adds a labelled shop marker and animates the map to it.
 * Each location fix stores currentLoc and adds an icon marker there, and the locate button
 * recenters on currentLoc. MapView lifecycle calls are forwarded from the activity. onDestroy
 * stops updates and nulls the map view so that late fixes are ignored.
 */
package com.syravel.weex.ui.shopSetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.syravel.baselibrary.mvp.BasePresenter;
import com.syravel.baselibrary.ui.BaseActivity;
import com.syravel.weex.R;

import java.lang.ref.SoftReference;

public class ShopLocationActivity extends BaseActivity {
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.shop_location_mapview)
  MapView shopLocationMapview;
  @BindView(R.id.shop_location_address)
  TextView shopLocationAddress;
  @BindView(R.id.shop_location_address_ll)
  LinearLayout shopLocationAddressLl;
  @BindView(R.id.shop_location_current)
  ImageView shopLocationCurrent;
  /**
   * Taken from the map view in processLogic; null before that, which the locate-button check
   * guards against.
   */
  BaiduMap mBaiduMap;
  MapStatus ms;
  /**
   * Registered with mLocClient in processLogic before start, so the first fix reaches it.
   */
  public MyLocationListenner myListener = new MyLocationListenner();
  LocationClient mLocClient;

  /**
   * Set only when both stored coordinates parse to positive values.
   */
  LatLng shopLoc;
  /**
   * Null until the first location fix, so the locate button does nothing before then.
   */
  LatLng currentLoc;
  /**
   * Kept as the raw intent strings because the shop marker label shows them, truncated.
   */
  private String storeJd;
  private String storeWd;

  @Override
  protected void initView() {
    // The same "type" rule as the introduction screen: 0 or missing means merchant, anything else
    // means store.
    if (getIntent().getIntExtra("type", 0) == 0) {
      tvTitle.setText("商家地址");
    } else {
      tvTitle.setText("门店地址");
    }
  }

  @Override
  protected void processLogic() {
    mBaiduMap = shopLocationMapview.getMap();
    //百度地图自带的放大缩小按钮的控件
    shopLocationMapview.showZoomControls(false);
    //比例尺控件
    shopLocationMapview.showScaleControl(false);
    //地图中的指南针控件，当地图在地图上非正北方向时(可选择角度旋转地图)，该控件会自动在地图上出现
    mBaiduMap.getUiSettings().setCompassEnabled(false);
    //俯视手势
    mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
    //旋转手势
    mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
    // Turned off again in onDestroy.
    mBaiduMap.setMyLocationEnabled(true);
    //定位
    mLocClient = new LocationClient(this);

    mLocClient.registerLocationListener(myListener);
    LocationClientOption option = new LocationClientOption();

    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认
    //高精度，LocationMode
    // .Battery_Saving：低功耗，LocationMode
    // .Device_Sensors：仅使用设备
    option.setOpenGps(true);//可选，默认false,设置是否使用gps
    // Requests fixes in bd09ll, Baidu's latitude/longitude system, so they can be placed on the
    // map without conversion.
    option.setCoorType("bd09ll");

    // Options must be set before start for the first request to use them.
    mLocClient.setLocOption(option);
    mLocClient.start();
    storeWd = getIntent().getStringExtra("storeWd");
    storeJd = getIntent().getStringExtra("storeJd");
    // With either coordinate missing, location tracking still runs but no shop marker or camera
    // move happens.
    if (TextUtils.isEmpty(storeWd) || TextUtils.isEmpty(storeJd)) {
      return;
    }
    Double latitude = Double.parseDouble(storeWd);
    Double longitude = Double.parseDouble(storeJd);
    // Only strictly positive values pass. For example, "31.23" and "121.47" place a marker, while
    // "0" or "-33.8" leave the map unmoved.
    if (latitude > 0 && longitude > 0) {
      shopLoc = new LatLng(latitude, longitude);
      shopLocationAddress.setText(getIntent().getStringExtra("address"));
      baseMarker( shopLoc);
      // Zoom 17 is the same level the locate button uses.
      MapStatus mapStatus = new MapStatus.Builder().target(shopLoc).zoom(17.0f)
          .build();
      mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  /**
   * Adds an icon marker at z-index 1, below the shop label. Failures are printed and otherwise
   * ignored.
   */
  private void baseMarker( int icon, LatLng point){
    try {
      BitmapDescriptor bitmap = BitmapDescriptorFactory
          .fromResource(icon);
      OverlayOptions overlayOptions = new MarkerOptions()
          .position(point)
          .icon(bitmap);
      Marker marker=(Marker) mBaiduMap.addOverlay(overlayOptions);
      marker.setZIndex(1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Inflates the label layout, renders it to a bitmap and adds it as a marker at z-index 2, above
   * the location icon. The text is longitude then latitude, each cut to 10 characters. For
   * example, "121.4737012345" and "31.2304" give "121.473701，31.2304".
   */
  private void baseMarker(LatLng point){
    LayoutInflater inflater= LayoutInflater.from(this);
    View markerview= inflater.inflate(R.layout.marker_location,null);
    TextView textview=markerview.findViewById(R.id.marker_location_tv);
    textview.setText(change(storeJd)+"，"+change(storeWd));

    BitmapDescriptor bitmap=null;
    try {
      bitmap = BitmapDescriptorFactory
          .fromView(markerview);

      SoftReference<BitmapDescriptor> bitmapSoftReference=
          new SoftReference<>(bitmap);
      if(bitmapSoftReference.get()!=null)
      {
        bitmap=bitmapSoftReference.get();
        OverlayOptions overlayOptions = new MarkerOptions()
            .position(point)
            .icon(bitmap);
        Marker marker=(Marker) mBaiduMap.addOverlay(overlayOptions);
        marker.setZIndex(2);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Recycles the bitmap once the marker has been added, or after a failure.
    if(bitmap!=null)
    {
      bitmap.recycle();
    }
  }

  /**
   * Strings longer than 10 characters keep their first 10; shorter ones come back unchanged. The
   * value must be non-null; here it is only called after the empty checks in processLogic.
   */
  private String change(String value) {
    if(value.length()>10){
      return value.substring(0, 10);
    }else{
      return value;
    }

  }

  /**
   * 定位SDK监听函数
   *
   */
  public class MyLocationListenner extends BDAbstractLocationListener {
    @Override
    public void onReceiveLocation(BDLocation location) {
      // map view 销毁后不在处理新接收的位置
      if (location == null || shopLocationMapview == null) {
        return;
      } else {
        // Each fix overwrites currentLoc and adds another marker at that point.
        currentLoc = new LatLng(location.getLatitude(),location.getLongitude());
        baseMarker(R.mipmap.ic_location_current,currentLoc);
      }
    }

    public void onReceivePoi(BDLocation poiLocation) {
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    shopLocationMapview.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    shopLocationMapview.onPause();
  }

  /**
   * Stops the location client before clearing shopLocationMapview, so the null check in
   * onReceiveLocation skips any fix delivered afterwards.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    shopLocationMapview.onDestroy();
    mLocClient.stop();
    // 关闭定位图层
    mBaiduMap.setMyLocationEnabled(false);
    shopLocationMapview = null;
  }

  @OnClick({R.id.back, R.id.shop_location_current})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      // Recenters only after a fix has arrived, and builds the target from currentLoc's latitude
      // and longitude at zoom 17.
      case R.id.shop_location_current:
        if (null != mBaiduMap && null != currentLoc) {
          ms = new MapStatus.Builder().target(new LatLng(currentLoc.latitude,
              currentLoc.longitude)).zoom(17).build();
          mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
        }
        break;
    }
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_shop_location;
  }

  @Override
  protected BasePresenter getPresenter() {
    return null;
  }
}

package com.lorvedex.globalweather.Tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * 地图导航
 */
public class MapNavigationUtil {

    /**
     * 高德地图包名
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    /**
     * 百度地图包名
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    /**
     * 腾讯地图包名
     */
    public static final String PN_TENCENT_MAP = "com.tencent.map";
    /**
     * 检查app是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isAvailable(Context context, String packageName){
        // A null context or package name counts as not installed instead of throwing.
        if (context != null && packageName != null) {
            try {
                // NameNotFoundException is the only signal that the package is not installed.
                context.getPackageManager().getPackageInfo(packageName, 256);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Applies a small offset and rotation to a coordinate pair. openBaiDuNavi passes its end
     * point, and its start point when one is given, through this before building the Baidu URI.
     */
    private static double[] gaoDeToBaidu(double lat, double lon){
        //corrected：纠正，修正
        double[] correctedLatLng = new double[2];
        // x_pi = π × 3000 / 180 ≈ 52.36; the sin and cos terms add corrections of about 0.00002
        // and 0.000003.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = lon, y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        correctedLatLng[0] = z * Math.sin(theta) + 0.006;
        correctedLatLng[1] = z * Math.cos(theta) + 0.0065;
        return correctedLatLng;
    }

    /**
     * 打开高德地图导航
     *
     * @param context
     * @param sLat      起点纬度
     * @param sLon      起点经度
     * @param startName 起点名称
     * @param dLat      终点纬度
     * @param dLon      终点经度
     * @param endName   终点名称
     */
    public static void openGaoDeNavi(Context context, double sLat, double sLon, String startName, double dLat, double dLon, String endName) {
        /**
         * 起点 sname 可选 名称 dev 可选 起终点是否为火星坐标系0:GPS传过来的真实经纬度,1:高德、google、腾讯地图坐标，也就是国测局坐标；
         *
         *         终点 dlat,dlon 必选
         * t 0  --驾车/速度优先；1  --费用优先；2  --距离优先；3  --不走高速；4  --躲避拥堵；5  --不走高速且避免收费；6 --不走高速且躲避拥堵；7 --躲避收费和拥堵；8 --不走高速躲避收费和拥堵；
         * 1            --公共交通；2            --骑行；3            --步行
         *
         */

        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("amapuri://route/plan?");
        stringBuffer.append("sourceApplication=exampleapp");
        // A start latitude of exactly 0 means "no start", and the start parameters are left out.
        // The same rule holds in the Tencent and Baidu methods.
        if(sLat!=0){
            stringBuffer.append("&sname=").append(startName).append("&slat=").append(sLat).append("&slon=").append(sLon);

        }
        // Per the comment above, dev=0 marks GPS coordinates and t=0 selects driving with speed
        // priority.
        stringBuffer .append("&dlat=").append(dLat).append("&dlon=").append(dLon).append("&dname=").append(endName).append("&dev=0&t=0");

        Uri uri = Uri.parse(stringBuffer.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The intent is pinned to one package, so startActivity throws ActivityNotFoundException
        // when that app is missing; check isAvailable first.
        intent.setPackage(PN_GAODE_MAP);
        context.startActivity(intent);
    }

    /**
     * 打开腾讯地图导航
     *
     * @param context
     * @param sLat      起点纬度
     * @param sLon      起点经度
     * @param startName 起点名称
     * @param dLat      终点纬度
     * @param dLon      终点经度
     * @param endName   终点名称
     */
    public static void openTencentMap(Context context, double sLat, double sLon, String startName, double dLat, double dLon, String endName) {
        /**
         * 起终点支持地名、经纬度及城市名
         * policy：0、1、2、3、4 起终点名称用城市作为间隔符，多个城市间用下划线隔开
         * type：drive、car、bus、walk
         */

        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("qqmap://map/routeplan?");
        // Always driving with policy 0; coordinates go out as "lat,lon" pairs.
        stringBuffer.append("type=drive&policy=0&referer=examplereferer");
        if(sLat!=0){
            stringBuffer.append("&from=").append(startName).append("&fromcoord=").append(sLat).append(",").append(sLon);

        }
        stringBuffer .append("&to=").append(endName).append("&tocoord=").append(dLat).append(",").append(dLon);

        Uri uri = Uri.parse(stringBuffer.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 打开百度地图导航
     *
     * @param context
     * @param sLat      起点纬度
     * @param sLon      起点经度
     * @param startName 起点名称
     * @param dLat      终点纬度
     * @param dLon      终点经度
     * @param endName   终点名称
     */
    public static void openBaiDuNavi(Context context, double sLat, double sLon, String startName, double dLat, double dLon, String endName) {
        /**
         * 我的位置 sname
         * 目的地 dname
         *  driving（驾车）、bus（公交）、walking（步行)和riding（骑行
         */

        double[] dlatLngs = gaoDeToBaidu(dLat,dLon);
        // Unlike the Gaode and Tencent methods, Baidu gets converted coordinates. The end point is
        // converted even when the start is omitted.
        dLat = dlatLngs[0];
        dLon = dlatLngs[1];

        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("baidumap://map/direction?");
        stringBuffer.append("mode=driving&");
        // The check uses the start latitude before conversion.
        if(sLat!=0){
            double[] slatLngs = gaoDeToBaidu(sLat,sLon);
            sLat = slatLngs[0];
            sLon = slatLngs[1];
            // mode=driving already ends with "&", so origin needs no separator, while destination
            // always adds its own.
            stringBuffer.append("origin=latlng:").append(sLat).append(",").append(sLon).append("|name:").append(startName);

        }
        stringBuffer .append("&destination=latlng:").append(dLat).append(",").append(dLon).append("|name:").append(endName);

        Uri uri = Uri.parse(stringBuffer.toString());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(uri);
        context.startActivity(intent);
    }


}

/*
 * Loads images into Fresco SimpleDraweeViews from URLs, local files, app resources and assets. The
 * resource, asset and moon-age methods build a URI string and pass it to displayNetworkImage,
 * which sets up tap-to-retry and animation autoplay and reuses the view's previous controller.
 * Resized local files go through an ImageRequest in displayLocFileResized instead. setPlaceHolder
 * and setRound edit the hierarchy from getHierarchy, which always has RoundingParams and a zero
 * fade. The static context, taken from Global.context on the first getInstance call, is needed
 * only when getHierarchy must build a hierarchy for a view that has none.
 */
package com.lorvedex.globalweather.Tools.imagesfresco;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorvedex.globalweather.R;
import com.lorvedex.globalweather.Tools.Global;
import com.lorvedex.globalweather.Tools.Tools;

public class DisplayImage {

	static Context context;
	static DisplayImage instance;

	public static DisplayImage getInstance() {
		if (instance == null) {
			instance = new DisplayImage();
			context = Global.context;
		}

		return instance;

	}

	public void displayNetworkImage(SimpleDraweeView sdv, String url) {
		if (Tools.getInstance().isStringNull(url)) {
			displayResImage(sdv, R.drawable.place_holder);
			return;
		}
		Uri uri = Uri.parse(url);

		// setOldController lets Fresco reuse the controller a recycled view already holds, rather
		// than building a new one for each bind.
		DraweeController draweeController = Fresco.newDraweeControllerBuilder()
				.setTapToRetryEnabled(true).setAutoPlayAnimations(true)
				.setOldController(sdv.getController()).setUri(uri).build();
		sdv.setController(draweeController);
	}

	/**
	 * Unlike the other loaders, this one does not pass the old controller, and it turns animation
	 * autoplay off. The placeholder is applied only after the controller is set.
	 */
	public void displayLocFileImage(SimpleDraweeView sdv, String filePath) {
		Uri uri = Uri.parse("file://" + filePath);

		DraweeController draweeController = Fresco.newDraweeControllerBuilder()
				.setTapToRetryEnabled(true).setAutoPlayAnimations(false)

				.setUri(uri).build();
		sdv.setController(draweeController);

		setPlaceHolder(sdv);

		return;
	}

	/**
	 * Local photo in a recycled grid cell (feedback photos): decoded at most PHOTO_SIZE px a side,
	 * reusing the cell's controller, with the place holder as placeholder and failure image.
	 */
	public void displayLocFileImage2(SimpleDraweeView sdv, String filePath) {
		displayLocFileResized(sdv, filePath, PHOTO_SIZE, false);
		setPlaceHolder(sdv);
	}

	/** The place holder image as both placeholder and failure image of sdv. */
	private void setPlaceHolder(SimpleDraweeView sdv) {
		Drawable placeHolder_Error = Tools.getInstance()
				.getDrawableFromResources(R.drawable.place_holder);

		GenericDraweeHierarchy hierarchy = getHierarchy(sdv);
		hierarchy.setFailureImage(placeHolder_Error);
		hierarchy.setPlaceholderImage(placeHolder_Error);
		// This is needed when getHierarchy had to build a new hierarchy, since that one is not yet
		// attached to the view.
		sdv.setHierarchy(hierarchy);
	}

	/**
	 * Small preview of a local image (image picker grid): decoded at most THUMBNAIL_SIZE px a side;
	 * a thumbnail embedded in the file (EXIF) is shown first while the image decodes.
	 */
	public void showThumbnail(SimpleDraweeView sdv, String filePath) {
		displayLocFileResized(sdv, filePath, THUMBNAIL_SIZE, true);
	}

	private static final int PHOTO_SIZE = 400;
	private static final int THUMBNAIL_SIZE = 200;

	/**
	 * ResizeOptions.forSquareSize makes Fresco decode at most size pixels on each side: 400 for
	 * photos, 200 for thumbnails. The old controller is reused so recycled cells do not build a
	 * new one.
	 */
	private void displayLocFileResized(SimpleDraweeView sdv, String filePath, int size, boolean thumbnailPreview) {
		ImageRequest request = ImageRequestBuilder
				.newBuilderWithSource(Uri.parse("file://" + filePath))
				.setResizeOptions(ResizeOptions.forSquareSize(size))
				.setLocalThumbnailPreviewsEnabled(thumbnailPreview)
				.build();
		DraweeController draweeController = Fresco.newDraweeControllerBuilder()
				.setOldController(sdv.getController())
				.setImageRequest(request).build();
		sdv.setController(draweeController);
	}

	public void showMoonAge(SimpleDraweeView sdv, String moonAge) {
		String uri = "asset:///" + "moonage/" + moonAge + ".png";
		displayNetworkImage(sdv, uri);
	}

	/**
	 * Decodes the asset on the calling thread without Fresco. If it fails, for example because the
	 * asset is missing, the error is only logged and the view keeps its current image. The finally
	 * block closes the stream either way.
	 */
	public void showMoonAgeByAssert(ImageView mImageView, String moonAge) {

		AssetManager am = Global.context.getAssets();
		String fileName = "moonage/" + moonAge + ".png";
		Bitmap bm;
		InputStream is = null;
		try {
			is = am.open(fileName);
			bm = BitmapFactory.decodeStream(is);
			mImageView.setImageBitmap(bm);
		} catch (Exception e) {
			Log.i("zheng", "showMoonAgeByAssert=" + e.getMessage());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
		}

	}

	/**
	 * 根据uri显示加载res图片
	 * 
	 * @param sdv
	 * @param resId
	 */
	public void displayResImage(SimpleDraweeView sdv, int resId) {

		displayNetworkImage(sdv, "res://"
				+ "com.globaltide" + "/" + resId);

	}

	public void showWeatherNewsLeftTide(SimpleDraweeView sdv, String fileName) {

		displayNetworkImage(sdv, "asset:///"
				+ "weather_image_news_left" + "/" + fileName + ".png");

	}

	public void showWeatherNewsRightTide(SimpleDraweeView sdv, String fileName) {

		displayNetworkImage(sdv, "asset:///"
				+ "weather_image_news_right" + "/" + fileName + ".png");

	}

	public void setRound(SimpleDraweeView sdv, int radius) {
		GenericDraweeHierarchy hierarchy = getHierarchy(sdv);
		// This is never null here, because getHierarchy attaches RoundingParams when they are
		// missing.
		RoundingParams roundingParams = hierarchy.getRoundingParams();
		roundingParams.setCornersRadius(radius);
		hierarchy.setRoundingParams(roundingParams);
		sdv.setHierarchy(hierarchy);
	}

	public void setRound(SimpleDraweeView sdv) {
		// Default corner radius of 15.
		setRound(sdv, 15);
	}

	/**
	 * Returns the view's own hierarchy, or a new unattached one when the view has none; callers
	 * must then call setHierarchy. The fade duration of 0 is a side effect on every caller's view,
	 * so images appear without a fade-in.
	 */
	private GenericDraweeHierarchy getHierarchy(SimpleDraweeView sdv) {
		GenericDraweeHierarchy hierarchy = sdv.getHierarchy();
		if (hierarchy == null) {
			GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(
					context.getResources());
			RoundingParams roundingDefaults = new RoundingParams();
			hierarchy = hierarchyBuilder.setRoundingParams(roundingDefaults)
					.build();
		}
		if (hierarchy.getRoundingParams() == null) {
			hierarchy.setRoundingParams(new RoundingParams());
		}
		hierarchy.setFadeDuration(0);
		return hierarchy;
	}

}

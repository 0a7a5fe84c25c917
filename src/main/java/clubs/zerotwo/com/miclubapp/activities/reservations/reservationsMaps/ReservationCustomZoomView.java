/*
 * A FrameLayout sized to the map's pixel width and height, holding the map image stretched to fill
 * it. setCustomCoordinatesViews adds one ImageView mark per element with map data, positioned by
 * left and top margins from that element's x and y. Tapping a mark passes the element's id, read
 * as an int, to the listener. Pinching changes zoom, kept between 1 and 3, and scales the whole
 * frame, marks included, by scaleFactor times zoom.
 */
package clubs.zerotwo.com.miclubapp.activities.reservations.reservationsMaps;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import clubs.zerotwo.com.miclubapp.utils.Utils;
import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubResDateElement;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The image of the map of a service at its own size in pixels, with one tappable mark per element
 * placed where the element's map data says. A mark reports the element id; free and taken
 * elements get different images (green and red until those load). Pinching zooms from the scale
 * the screen fitted the map to.
 */
public class ReservationCustomZoomView extends FrameLayout {

    public interface onClickButtonListener {
        void onClickButton(int id);
    }

    private final onClickButtonListener listener;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Base scale set by updateScaleFactor. The pinch zoom multiplies it.
     */
    private float scaleFactor = 1f;
    /**
     * Pinch multiplier, always kept within 1..3.
     */
    private float zoom = 1f;

    public ReservationCustomZoomView(Context context, int width, int height, String imageUrl, onClickButtonListener listener) {
        super(context);
        this.listener = listener;
        // Width and height are in pixels, and FIT_XY stretches the image to exactly that box, so
        // mark coordinates line up with the image.
        setLayoutParams(new LayoutParams(width, height));
        ImageView map = new ImageView(context);
        map.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(map, new LayoutParams(width, height));
        if (!TextUtils.isEmpty(imageUrl))
            Picasso.with(context).load(imageUrl).into(map);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: a zoom of 2.5 and a gesture factor of 1.5 give 3.75, clamped to 3. From
                // zoom 1, a factor of 0.5 is clamped back to 1.
                zoom = Math.max(1f, Math.min(zoom * detector.getScaleFactor(), 3f));
                // The zoom applies on top of the base scale: scaleFactor 0.5 and zoom 2 show the
                // map at full size.
                setScaleX(scaleFactor * zoom);
                setScaleY(scaleFactor * zoom);
                return true;
            }
        });
    }

    public void setCustomCoordinatesViews(Context context, List<ClubResDateElement> elements, String availableImage, String unavailableImage) {
        for (final ClubResDateElement element : elements) {
            // An element without map data gets no mark and cannot be tapped.
            if (element.mapData == null)
                continue;
            ImageView mark = new ImageView(context);
            boolean available = Utils.checkShowServiceField(element.available);
            // The colour shows until the image loads, and stays when the image URL is empty.
            mark.setBackgroundColor(available ? Color.rgb(46, 160, 67) : Color.rgb(200, 40, 40));
            String image = available ? availableImage : unavailableImage;
            if (!TextUtils.isEmpty(image))
                Picasso.with(context).load(image).into(mark);
            LayoutParams params = new LayoutParams(Utils.getIntValue(element.mapData.width), Utils.getIntValue(element.mapData.height));
            // Margins are measured from the frame's top-left corner, in the same pixel units as
            // the map size.
            params.leftMargin = Utils.getIntValue(element.mapData.x);
            params.topMargin = Utils.getIntValue(element.mapData.y);
            mark.setContentDescription(element.name);
            mark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read as an int here, and the activity compares it back as a string
                    // against element ids.
                    listener.onClickButton(Utils.getIntValue(element.id));
                }
            });
            addView(mark, params);
        }
    }

    public void updateScaleFactor(float factor) {
        // Only stored; it takes effect at the next pinch, when onScale applies it.
        scaleFactor = factor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true takes every touch that reaches the frame, so pinch sequences keep
        // arriving. Marks with click listeners still get their taps first.
        return true;
    }
}

/*
 * Backs a ListView of GamesGiftRequest entries. Each row gets a title and description chosen by
 * request type, a circular sender picture and a checkbox mirroring the request's checked flag.
 * Rows are recycled through a ViewHolder kept in the view's tag. Taps on a row's layout go to the
 * OnItemClickListener with the position and the checked state captured at bind time. getclip crops
 * a bitmap to a circle.
 */
package com.fendedex.kingdom.wordsearch.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendedex.kingdom.wordsearch.MainScreen;
import com.fendedex.kingdom.wordsearch.R;
import com.fendedex.kingdom.wordsearch.WordsearchApp;
import com.fendedex.kingdom.wordsearch.util.CommonMethods;
import com.fendedex.kingdom.wordsearch.util.GamesGiftRequest;

import java.util.Collections;
import java.util.List;

public class InboxAdapter extends BaseAdapter {

    /**
     * Starting from an empty list keeps getCount at 0 rather than throwing when the constructor
     * receives null.
     */
    private List<GamesGiftRequest> requests = Collections.emptyList();
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public InboxAdapter(Context context, List<GamesGiftRequest> requests) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (requests != null) {
            this.requests = requests;
        }
    }

    /**
     * The list is stored by reference, so the caller's later edits to that same list appear after
     * the next notifyDataSetChanged.
     */
    public void setNewRequests(List<GamesGiftRequest> gamesGiftRequests) {
        this.requests = gamesGiftRequests;
        notifyDataSetChanged();
    }

    public int getCount() {
        return requests.size();
    }

    public Object getItem(int position) {
        return requests.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever the list is reordered or replaced.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view and holder are created only when the ListView has none to reuse; otherwise
        // the holder is recovered from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inbox_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String title;
        String description;
        // Type 1 is a received gift and type 2 is a friend's request. Any other value falls to a
        // fixed surprise text. For example, with type 1 and data "Coin" the description reads
        // "<sender> gave you a coin.".
        switch (requests.get(position).getRequestType()) {
            case 1:
                title = "You've got a gift!";
                description = requests.get(position).getSenderName() + " gave you a " + requests.get(position).getData().toLowerCase() + ".";
                break;
            case 2:
                title = "Help your friend!";
                description = requests.get(position).getSenderName() + " asks you to send a " + requests.get(position).getData().toLowerCase() + ".";
                break;
            default:
                title = "You've got a surprise";
                description = requests.get(position).getSenderName() + " gave you a bag full of nothing";
                break;
        }
        viewHolder.title.setText(title);
        viewHolder.description.setText(description);
        // The flag is captured when the row binds, so the click reports this value even if the
        // data changes before the user taps.
        final Boolean isChecked = requests.get(position).isChecked();
        viewHolder.checkBox.setChecked(isChecked);
        // The position is stored on the layout so the shared-style listener can read which row was
        // tapped from the view itself.
        viewHolder.relativeLayout.setTag(position);
        CommonMethods.loadCircularImage((MainScreen) context, requests.get(position).getUrl(), viewHolder.senderPic);
        // The checkbox ignores taps, so its state changes only through the request data and a
        // rebind, while taps land on the row layout.
        viewHolder.checkBox.setClickable(false);
        viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(v, (Integer) v.getTag(), isChecked);
            }
        });
        return convertView;
    }

    /**
     * Draws an opaque circle whose radius is half the width, centred on the bitmap. SRC_IN then
     * keeps source pixels only where that circle is. For a 100x60 bitmap the circle has radius 50
     * around (50,30), so the top and bottom are cut off by the bitmap edges and only the left and
     * right ends are rounded.
     */
    public Bitmap getclip(Bitmap bitmap) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(outputBitmap);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                bitmap.getHeight());

        paint.setAntiAlias(true);
        // Clearing to fully transparent makes everything outside the circle empty in the output.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return outputBitmap;
    }

    class ViewHolder {
        RelativeLayout relativeLayout;
        TextView title;
        TextView description;
        CheckBox checkBox;
        ImageView senderPic;

        public ViewHolder(View view) {
            relativeLayout = (RelativeLayout) view.findViewById(R.id.inbox_item);
            title = (TextView) view.findViewById(R.id.request_title_inbox_item);
            description = (TextView) view.findViewById(R.id.request_description_inbox_item);
            // These plain views get the application's typefaces here because they are not the
            // custom font views.
            description.setTypeface(((WordsearchApp) context.getApplicationContext()).getRegularTypeFace());
            title.setTypeface(((WordsearchApp) context.getApplicationContext()).getBoldTypeFace());
            checkBox = (CheckBox) view.findViewById(R.id.checkBox_inbox_item);
            senderPic = (ImageView) view.findViewById(R.id.imageView_sender_inbox_item);

            // The margins are added to the checkbox's existing padding once, when the holder is
            // created, so recycling a row doesn't add them again.
            int toAddLeft = (int) (checkBox.getPaddingLeft() + context.getResources().getDimension(R.dimen.layout_margin));
            int toAddTop = 0;
            int toAddRight = (int) (checkBox.getPaddingRight() + context.getResources().getDimension(R.dimen.check_box_right_margin));
            int toAddBottom = 0;
            checkBox.setPadding(toAddLeft, toAddTop, toAddRight, toAddBottom);
        }
    }

    public interface OnItemClickListener {
        void onClick(View view, int position, Boolean checked);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

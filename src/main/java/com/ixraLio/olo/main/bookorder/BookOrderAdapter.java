/*
 * Shows one booking time slot per RecyclerView row and picks one of five row layouts from each
 * BookOrderModel's HasReservation and SystemStatus values. getItemViewType turns a model into a
 * view-type code, onCreateViewHolder inflates the layout for that code, and onBindViewHolder fills
 * that layout's views and sets up its taps. Taps are not handled here: each is passed to the one
 * ItemClickListener set through setItemClickListener, with an ItemType and the row position. The
 * chat icon is the exception and opens a session itself. Apart from that listener, the adapter
 * holds only the list and context it was built with.
 */
package com.ixraLio.olo.main.bookorder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;
import com.ixraLio.olo.session.SessionHelper;

import java.util.List;

public class BookOrderAdapter extends RecyclerView.Adapter<BookOrderAdapter.BookOrderViewHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder; only their being distinct matters.
     */
    private static final int Item_Freetime = 100;
    private static final int Item_HasReserve = 101;
    private static final int Item_Activity = 102;
    private static final int Item_Lock = 103;
    private static final int Item_Notime = 104;

    private List<BookOrderModel> bookingList;
    private Context mContext;
    private ItemClickListener itemClickListener;

    /**
     * Tells the listener which control was tapped: ItemLock from a free row's more icon, ItemFree
     * from a free row's text, ItemUnlock from a locked row's icon, ItemMore from a reserved row's
     * cancel text, and ItemReport from a reserved row's report view.
     */
    public enum ItemType{
        ItemReport,ItemFree,ItemMore,ItemUnlock,ItemLock;
    }

    /** define interface */
    public interface ItemClickListener {
        void onItemClick(ItemType itemtype, int position);
    }

    /**
     * Method that set the click listener of the recycler view
     *
     * @param itemClickListener the target click listener
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The list is kept by reference, so a caller that changes it must call a notify method before
     * the rows match it.
     */
    public BookOrderAdapter(Context context, List<BookOrderModel> booklist){
        this.mContext = context;
        this.bookingList = booklist;
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty view instead of throwing.
        return bookingList == null ? 0 : bookingList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Mapping: HasReservation 0 gives the activity row, 1 the reserved row, 2 a free row, or a
        // no-time row when SystemStatus is 0, and any other value the locked row. For example,
        // HasReservation 2 with SystemStatus 1 gives Item_Freetime.
        BookOrderModel model = bookingList.get(position);
        if(model.HasReservation == 0){
            return Item_Activity;
        }else if(model.HasReservation == 1){
            return Item_HasReserve;
        }else if(model.HasReservation == 2){
            if(model.SystemStatus == 0)
                return Item_Notime;
            else
                return Item_Freetime;
        }
        return Item_Lock;
    }

    @Override
    public BookOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建不同的View
        View view = null;
        // Any code not matched below, including Item_Activity, falls through to the activity
        // layout.
        if (viewType == Item_Freetime) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_item_free, parent, false);
        }else if (viewType == Item_Notime) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_item_notime, parent, false);
        }else if (viewType == Item_Lock) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_item_lock, parent, false);
        }else if (viewType == Item_HasReserve) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_item_reserve, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_item_activity, parent, false);
        }

        return new BookOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BookOrderViewHolder holder, final int position) {
        BookOrderModel orderModel = bookingList.get(position);
        // Every row type shows the slot time in bold, so this is set before the per-type branches.
        holder.timeTextView.setText(orderModel.ReservationTime);

        holder.timeTextView.setTypeface(null, Typeface.BOLD);

        // Each click listener keeps the position it was bound with and passes it to the listener,
        // which uses it to look up the model.
        if(getItemViewType(position) == Item_Freetime){
            holder.companyTxView.setText(orderModel.TimeContent);

            holder.moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemType.ItemLock,position);
                    }
                }
            });

            holder.companyTxView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemType.ItemFree,position);
                    }
                }
            });
        }else if(getItemViewType(position) == Item_Notime){
            // A no-time row gets no text or taps here. Only its more icon is hidden.
            holder.moreImage.setVisibility(View.INVISIBLE);

        }else if(getItemViewType(position) == Item_Lock){
            holder.companyTxView.setText(orderModel.TimeContent);

            holder.moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemType.ItemUnlock,position);
                    }
                }
            });
            // SystemStatus 0 hides the unlock icon and makes the text not clickable; otherwise a
            // recycled row shows the icon again.
            if(orderModel.SystemStatus == 0){
                holder.moreImage.setVisibility(View.INVISIBLE);
                holder.companyTxView.setClickable(false);
            }else{
                holder.moreImage.setVisibility(View.VISIBLE);
            }
        }else if(getItemViewType(position) == Item_HasReserve){

            // Reserved rows read the attendee from the nested BookUserModel. Each of its fields
            // fills its own text view, and ContactName and Position are joined as
            // "Name(Position)".
            final BookUserModel model = orderModel.BookUserModel;
            holder.companyTxView.setText(model.CompanyName);
            holder.countryTxView.setText(model.Country);

            String strJobName = model.ContactName + "(" + model.Position + ")";
            holder.jobTxView.setText(strJobName);

            // A table is shown only when TableNum is non-null, non-empty and neither "0" nor the
            // literal text "null". Otherwise the view is left INVISIBLE so the row keeps its
            // layout.
            if(model.TableNum!= null && model.TableNum.length() != 0 && (!model.TableNum.equals("0")) && (!model.TableNum.equals("null"))){

                SpannableStringBuilder multiBuilder = new SpannableStringBuilder();

                String strArea = model.TableArea;
                // The substring "Area" is shrunk to 12sp wherever it occurs in TableArea. For
                // "Area2", indexOf gives 0 and AreaLast 4, so "Area" is small and "2" keeps the
                // default size. If "Area" is absent, indexOf gives -1 and no span is set.
                int Areapos = strArea.indexOf("Area");
                int AreaLast = Areapos + 4;
                String strTableArea = model.TableArea;
                SpannableString sp3 = new SpannableString(strTableArea);
                if (Areapos != -1) {
                    sp3.setSpan(new AbsoluteSizeSpan(12, true), Areapos ,AreaLast,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                multiBuilder.append(sp3);
                multiBuilder.append(new SpannableString("\n"));

                // The text is built as TableArea, a line break, TableType at 12sp, a space, and
                // then TableNum at 18sp bold, so the number stands out from the labels.
                String strTableType = model.TableType;
                SpannableString sp1 = new SpannableString(strTableType);
                sp1.setSpan(new AbsoluteSizeSpan(12,true),0,strTableType.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                multiBuilder.append(sp1);
                multiBuilder.append(new SpannableString(" "));

                SpannableString sp2 = new SpannableString(model.TableNum);
                sp2.setSpan(new AbsoluteSizeSpan(18,true),0,(model.TableNum).length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sp2.setSpan(new StyleSpan(Typeface.BOLD),0,(model.TableNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                multiBuilder.append(sp2);


                holder.tableNumTextView.setText(multiBuilder);
                holder.tableNumTextView.setVisibility(View.VISIBLE);
            }else{
                //保留一个空白块
                holder.tableNumTextView.setVisibility(View.INVISIBLE);
            }


            // The cancel text only reports ItemMore with the position. What happens next is up to
            // the listener.
            holder.cancelTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemType.ItemMore,position);
                    }
                }
            });

            holder.chatImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chat icon skips the listener and passes the attendee's AccountName
                    // straight to SessionHelper.startP2PSession.
                    SessionHelper.startP2PSession(mContext,model.AccountName);
                }
            });

            // Values follow BreakPromiseStaus in BookOrderModel. Anything other than 0 or 1 is
            // shown as already reported. Each branch sets the look and click anew, as rows are
            // recycled.
            if(orderModel.BreakPromiseStaus == 0){
                //不开启
                holder.reportView.setVisibility(View.GONE);
            }else if(orderModel.BreakPromiseStaus == 1){
                //可以举报未见面
                holder.reportView.setVisibility(View.VISIBLE);
                holder.reportView.setBackgroundColor(Color.parseColor("#F08C1E"));
                holder.reportView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(ItemType.ItemReport,position);
                        }
                    }
                });
            }else{
                //已经举报
                holder.reportView.setVisibility(View.VISIBLE);
                // Clearing the listener means a recycled row that once allowed reporting no longer
                // fires ItemReport.
                holder.reportView.setOnClickListener(null);
                holder.reportView.setBackgroundResource(R.drawable.book_darkgray);
            }

            // When SystemStatus is 0, cancel is GONE rather than INVISIBLE, so it takes no space
            // in the row.
            if(orderModel.SystemStatus == 0){
                holder.cancelTextView.setVisibility(View.GONE);
            }else{
                holder.cancelTextView.setVisibility(View.VISIBLE);
            }
        }else{
            // Only the activity row reaches this branch, and it shows TimeContent in
            // messageTextView.
            holder.messageTextView.setText(orderModel.TimeContent);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every field is looked up in whichever of the five layouts was inflated. A field whose id
     * that layout lacks stays null, so each bind branch uses only the views for its own type.
     */
    class BookOrderViewHolder extends RecyclerView.ViewHolder{
        private TextView timeTextView;
        private TextView messageTextView;

        private TextView companyTxView;
        private TextView countryTxView;
        private TextView jobTxView;
        private TextView tableNumTextView;
        private TextView reportView;
        private ImageView moreImage;
        private TextView cancelTextView;
        private ImageView chatImageView;

        public BookOrderViewHolder(View view){
            super(view);
            timeTextView = view.findViewById(R.id.timeSlot);
            messageTextView = view.findViewById(R.id.MessageTextView);
            companyTxView = view.findViewById(R.id.companyTextView);
            tableNumTextView = view.findViewById(R.id.meetingTableNum);
            reportView = view.findViewById(R.id.reportTextView);
            moreImage = view.findViewById(R.id.bookMoreImg);
            cancelTextView = view.findViewById(R.id.cancelTextView);
            countryTxView = view.findViewById(R.id.tabCountryTextView);
            jobTxView = view.findViewById(R.id.tabJobTextView);
            chatImageView = view.findViewById(R.id.chatImage);

        }
    }
}

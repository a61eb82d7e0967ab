/*
 * Shows a list of PersonBookModel time slots in a RecyclerView, with a row layout chosen by each
 * model's Status. getItemViewType turns Status into one of three codes, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the time and status text and sets the
 * icon. Only free slots get a click handler, which reports ItemType.ItemFree and the row position
 * to the listener given to setItemClickListener.
 */
package com.ixraLio.olo.main.bookorder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixraLio.olo.R;

import java.util.List;

public class PersonBookAdapter extends RecyclerView.Adapter<PersonBookAdapter.PersonOrderViewHolder>{
    private Context mContext;
    /**
     * Stored as passed in. getItemCount treats null as empty, but the other methods call get on it
     * directly.
     */
    private List<PersonBookModel> personBookList;

    /**
     * Optional; while null, taps on a free slot's icon do nothing.
     */
    private PersonBookAdapter.ItemClickListener itemClickListener;


    public void setItemClickListener(PersonBookAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public PersonBookAdapter(Context mContext, List<PersonBookModel> personBookList)
    {
        super();
        this.mContext=mContext;
        this.personBookList=personBookList;
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows, so no other method is called for it.
        return personBookList==null ? 0 : personBookList.size();
    }

    /**
     * Used as RecyclerView view types, so the three values only need to differ from one another.
     */
    private static final int Item_Freetime=100;  //空闲可预约
    private static final int Item_NotReserve=101;//预约已锁定
    private static final int Item_HasReserve= 102;//预约已生效

    @Override
    public int getItemViewType(int position) {
        PersonBookModel  personBookModel=personBookList.get(position);
        // Status 0 maps to 100, 1 maps to 101, and any other value, such as 2 or -1, maps to 102.
        if(personBookModel.Status==0){
            return Item_Freetime;
        }else if(personBookModel.Status==1){
            return Item_NotReserve;
        }else{
            return Item_HasReserve;
        }
    }


    @Override
    public PersonOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        View itemView;
        //1.第一步调用方法LayoutInflate，该方法用于填充子项布局
        if(itemType==Item_Freetime){
            // itemType is a value returned by getItemViewType, so each code gets its own inflated
            // layout.
            itemView=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.book_item_free,viewGroup,false);
        }else if(itemType==Item_NotReserve)
        {
            itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.book_item_lock,viewGroup,false);
        }else{
            itemView= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.book_item_hasreser,viewGroup,false);
        }

        return new PersonOrderViewHolder(itemView);


    }

    @Override
    public void onBindViewHolder(PersonOrderViewHolder holder, final int position) {
        //7.在该方法中将数据中的数据赋值给控件
        PersonBookModel personBookModel=personBookList.get(position);

        holder.timeTextView.setText(personBookModel.TimeStr);
        // A null typeface with BOLD applies bold to the default typeface.
        holder.timeTextView.setTypeface(null, Typeface.BOLD);

        holder.companyTxView.setText(personBookModel.StatusStr);

        //点击加号重新预约
        if(this.getItemViewType(position)==Item_Freetime){
            // The type is recomputed from the same model, so this branch always matches the layout
            // inflated for the row.
            holder.moreImage.setImageResource(R.mipmap.check_on);
            //监听点击加号
            holder.moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        // Reports the position given to this bind call, which was captured as a
                        // final parameter.
                        itemClickListener.onItemClick(PersonBookAdapter.ItemType.ItemFree, position);
                    }

                }
            });
        }

        else if(this.getItemViewType(position)==Item_NotReserve){
            // Locked slots show the check_off icon and get no click listener.
            holder.moreImage.setImageResource(R.mipmap.check_off);

        }else{
            //默认预约生效
            holder.moreImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow row order, not the slot data.
        return position;
    }

    class PersonOrderViewHolder extends RecyclerView.ViewHolder {
        //3.第三步：声明ViewHolder内部类并继承RecyclerView.ViewHolder并为各控件定义变量
        private TextView timeTextView;
        private TextView companyTxView;
        private ImageView moreImage;


        //2.第二步：构造方法，获取RecyclerView子项中的各控件实例
        public PersonOrderViewHolder(View itemView) {
            super(itemView);
            // One holder class serves all three layouts, so each layout must contain timeSlot,
            // companyTextView and bookMoreImg.
            timeTextView=itemView.findViewById(R.id.timeSlot);
            companyTxView=itemView.findViewById(R.id.companyTextView);
            moreImage=itemView.findViewById(R.id.bookMoreImg);

        }

    }

    //自定义RecyclerView的item点击回调接口 ，
    public interface ItemClickListener {
        /**
         * Called only for free slots, with the row position passed when that row was bound.
         */
        public void onItemClick(PersonBookAdapter.ItemType itemType,int position);
    }

    /*
   * item的点击事件枚举
   * */
    public enum ItemType{
        //重新预约（添加预约）
        ItemFree
    }
}

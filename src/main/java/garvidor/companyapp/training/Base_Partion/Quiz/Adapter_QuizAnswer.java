/*
 * Renders quiz answer options as rows, styles each one by its activation flag, and reports row
 * taps through an ICallBack. The list is held by reference, not copied: setData stores the
 * caller's list and getData returns that same list. Act_Quiz therefore changes flags directly on
 * it and then calls notifyDataSetChanged to restyle the rows. setData must be called before the
 * RecyclerView asks for counts, and setiCallBack before any row is tapped.
 */
package garvidor.companyapp.training.Base_Partion.Quiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import garvidor.companyapp.training.R;

public class Adapter_QuizAnswer extends RecyclerView.Adapter<Adapter_QuizAnswer.ViewHolder> {

    private Context continst;

    private List<Ser_Quiz.Answer> listinfo;

    private ICallBack<Ser_Quiz.Answer> iCallBack;

    public Adapter_QuizAnswer(Context continst) {
        this.continst = continst;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(continst)
                .inflate(R.layout.item_quiz_answer, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtTitles)
        public TextView txtTitles;

        @BindView(R.id.clLayout)
        public View clLayout;
        @BindView(R.id.imgCircle)
        public ImageView imgCircle;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row shows the answer's title; its look depends only on activation.
        holder.txtTitles.setText(listinfo.get(position).getTitle());

        holder.clLayout.setOnClickListener(v -> onItemClick(position, v));

        // Both branches set both the background and the circle, because a recycled holder
        // otherwise keeps the drawables of the row it showed before.
        if(listinfo.get(position).activation){
            holder.clLayout.setBackgroundResource(R.drawable.shape_round_answer_active);
            holder.imgCircle.setImageResource(R.drawable.ic_active_circle);
        }else{
            holder.clLayout.setBackgroundResource(R.drawable.shape_round_answer_in_active);
            holder.imgCircle.setImageResource(R.drawable.ic_in_active_circle);
        }
    }



    private void onItemClick(int position, View v) {
        // Passes the Answer at that position, along with the position, to whatever callback
        // Act_Quiz registered.
        iCallBack.onClick(listinfo.get(position), position);
    }


    @Override
    public int getItemCount() {
        // Needs setData to have been called first; Act_Quiz supplies an empty list at creation for
        // this reason.
        return listinfo.size();
    }

    public void setData(List<Ser_Quiz.Answer> listinfo) {
        this.listinfo = listinfo;
    }

    public List<Ser_Quiz.Answer> getData() {
        return listinfo;
    }

    public void setiCallBack(ICallBack<Ser_Quiz.Answer> iCallBack) {
        this.iCallBack = iCallBack;
    }


}

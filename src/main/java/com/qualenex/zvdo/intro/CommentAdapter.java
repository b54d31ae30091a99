/*
 * Binds comments to rows that show avatar, author, time and text. The stored text is Base64 and is
 * decoded as UTF-8 before display. A comment flagged as disabled shows a gray hidden-comment
 * string instead of its text.
 */
package com.qualenex.zvdo.intro;

import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualenex.zvdo.R;
import com.qualenex.zvdo.model.Comment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    private List<Comment> comments = new ArrayList<>();
    private Context context;

    public CommentAdapter(List<Comment> comments, Context context) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position) {
        holder.time.setText(comments.get(position).getTime());
        // Decoding runs for every row, including disabled ones whose text is then replaced.
        byte[] data = Base64.decode(comments.get(position).getContent(), Base64.DEFAULT);
        String decodedContent;
        try {
            // If the charset lookup fails, the raw Base64 content is shown instead.
            decodedContent = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            decodedContent = comments.get(position).getContent();
        }
        holder.name.setText(comments.get(position).getUser());
        // Source data is cached on disk, and the profile placeholder shows until the avatar loads.
        Glide.with(context).load(comments.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.placeholder_profile).into(holder.avatar);
        if (!comments.get(position).isEnabled()) {
            holder.content.setText(context.getResources().getString(R.string.comment_hidden));
            holder.content.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            holder.content.setText(decodedContent);
            holder.content.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout params are dropped; the next line
        // sets full width and content height explicitly.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null,
                false);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        private final CircleImageView avatar;
        private final TextView name;
        private final TextView time;
        private final TextView content;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.image_view_comment_iten);
            name = itemView.findViewById(R.id.text_view_name_item_comment);
            time = itemView.findViewById(R.id.text_view_time_item_comment);
            content = itemView.findViewById(R.id.text_view_content_item_comment);
        }
    }
}

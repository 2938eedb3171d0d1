/*
 * Ranking list that serves one of two lists by type: users with their coin balance when type is 1,
 * and ranking records with their answered-question count otherwise. getItems and getView pick the
 * list by the same test, so the row count and the row data come from the same list. Each row shows
 * the rank, avatar, name, value and a unit word chosen by type.
 */
package com.ralsator.eduol.ui.adapter.challenge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.User;
import com.ralsator.eduol.entity.testbank.AppRankingList;
import com.ralsator.eduol.ui.adapter.ItemListAdapter;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.List;

/**
 * 排行榜：type 1 为学考币榜（users），0 为做题榜（rankings），另一个列表传 null。
 * 列表已按名次排好，第几行就是第几名。
 */
public class RankingListAdapter extends ItemListAdapter<Object> {

    private Context context;
    private List<User> users;
    private List<AppRankingList> rankings;
    private int type;

    public RankingListAdapter(Context context, List<User> users, List<AppRankingList> rankings, int type) {
        this.context = context;
        this.users = users;
        this.rankings = rankings;
        this.type = type;
    }

    @Override
    protected List<?> getItems() {
        // Any type other than 1 selects rankings, not only 0.
        return type == 1 ? users : rankings;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rank_list_item, parent, false);
        }
        String photo;
        String name;
        // An Integer so that either source fits; a null value prints as "null" through the string
        // concatenation below.
        Integer value;
        // Both branches fill the same three locals, so the binding below is shared.
        if (type == 1) {
            User user = users.get(position);
            photo = user.getSmalImageUrl();
            name = user.getNickName();
            value = user.getXkwMoney();
        } else {
            AppRankingList ranking = rankings.get(position);
            photo = ranking.getUserPhoto();
            name = ranking.getUserName();
            value = ranking.getDidQuestionNum();
        }
        ((TextView) convertView.findViewById(R.id.tv_rank_num)).setText((position + 1) + "");
        // The rank shown above is position plus one, so row 0 shows 1. The photo value is appended
        // to a fixed base address, so it must be a relative path.
        ImageLoader.loadImage(context, "http://media.example/" + photo, (ImageView) convertView.findViewById(R.id.img_head));
        ((TextView) convertView.findViewById(R.id.tv_rank_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.tv_mine_rank_num)).setText(value + "");
        // 学考币论“个”，做题论“道”
        ((TextView) convertView.findViewById(R.id.tv_rank_unit)).setText(type == 1 ? "个" : "道");
        return convertView;
    }
}

/*
 * Builds the text-to-image screen, where the user types a description, picks a style, size,
 * optional artist and anime mode, and asks the server for a picture. The paid tab (textbt1) lets
 * members send the text through makenew, which gets a prompt and passes it to make; make submits
 * the job and starts a polling thread that calls getimage until the job is finished. The free tab
 * (textbt2) sends the first four characters to makefree and shows one random image from the reply.
 * Job state is shared through fields: stopPolling, resultPending, task and showdialog. The running
 * job id is kept in SharedUtil under "aihuihuaid", so onCreateView can resume polling it.
 */
package com.callavex.aimakeimage.view.sonview.makes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callavex.aimakeimage.R;
import com.callavex.aimakeimage.adapter.AitypeAdapter;
import com.callavex.aimakeimage.api.ApiRetrofit;
import com.callavex.aimakeimage.entity.Aiimageentity;
import com.callavex.aimakeimage.entity.Aiitementity;
import com.callavex.aimakeimage.entity.Codeentity;
import com.callavex.aimakeimage.entity.Imageidentity;
import com.callavex.aimakeimage.entity.Posterentity;
import com.callavex.aimakeimage.entity.Textstrentity;
import com.callavex.aimakeimage.utils.SharedUtil;
import com.callavex.aimakeimage.utils.Showbuffer;
import com.callavex.aimakeimage.utils.Showdiog;
import com.callavex.aimakeimage.utils.sin.SignForInster;
import com.callavex.aimakeimage.view.sonview.home.AimakesuccessActivity;
import com.callavex.aimakeimage.view.sonview.my.course.CourseActivity;
import com.callavex.aimakeimage.view.sonview.my.login.OneKeyLoginActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TexttoimageFragment extends Fragment {


    /**
     * Root of the inflated layout. settype, settypes and settypetab look up children through it,
     * so they only work after onCreateView has set it.
     */
    private View view;
    /**
     * Holds the "str" argument, read in onActivityCreated.
     */
    private String text;
    private EditText feeaback;
    /**
     * hhmodely is shown on the paid tab and hidden on the free tab. ysjly holds the artist grid
     * and is shown and hidden together with dmmodely.
     */
    private LinearLayout hhmodely, dmmodely, randomly, ysjly;
    /**
     * rids and xuanze are parallel: index i of rids is a size button and index i of xuanze is the
     * mark shown under it.
     */
    private int[] rids = new int[]{R.id.text1, R.id.text2, R.id.text3};
    private int[] xuanze = new int[]{R.id.xuanze1, R.id.xuanze2, R.id.xuanze3};

    /**
     * list holds the full 20-style set, shown when the rg1 choice gb2 is on. lists holds the
     * 11-style subset used by gb1 and by the paid tab's reset.
     */
    private List<Aiitementity> list;
    private List<Aiitementity> lists;
    /**
     * stylePosition is an index into the adapter's current data. Tab switches reset it to 0.
     */
    int stylePosition = 0;
    /**
     * Size as "width-height". make splits it on "-", so "768-1024" gives w=768 and h=1024. Each
     * size button sets it, and 512-512 is the default.
     */
    String aicxtype = "512-512";
    /**
     * English style text fixed when make is pressed. makefree's result screen also uses it as the
     * title.
     */
    String type = "";
    /**
     * The one pending delayed retry. A new retry cancels the old one first, and onDestroy cancels
     * it.
     */
    private TimerTask task;
    private int[] ridstype = new int[]{R.id.textbt1, R.id.textbt2};
    private TextView textbt1, textbt2;
    /**
     * True while the free tab is active. It picks makefree over the member path on make and turns
     * on the typing rule in the text watcher.
     */
    boolean ismianfei = false;
    /**
     * When the "free" argument is true, onActivityCreated opens the fragment on the free tab.
     */
    private boolean free;

    /**
     * Puts the text and the free flag into the arguments bundle, which Android restores when the
     * fragment is recreated, so onActivityCreated can read them.
     */
    public static TexttoimageFragment getInstance(String str, boolean free) {
        TexttoimageFragment sf = new TexttoimageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        bundle.putBoolean("free", free);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // This runs after onCreateView, so textbt2 already exists and clicking it runs the
        // free-tab branch of the tab listener.
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        text = bundle.getString("str");
        free = bundle.getBoolean("free");
        Log.d("print", getClass().getSimpleName() + ">>>>---------免费free---->" + free);
        if (free) {
            textbt2.performClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * English artist fragment from the artist grid, or empty for none. make appends it to the
     * prompt, and makenew adds it to the key it stores.
     */
    String zuojia = "";
    /**
     * Set by rg2. make turns it into is_anime "1" or "0".
     */
    private boolean animation = false;
    private TextView nextrandom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_texttoimage, container, false);
        view.findViewById(R.id.deletetext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text reports zero inserted characters to the watcher, so the
                // free-tab rule below does nothing here.
                feeaback.setText("");
            }
        });
        TextView textnumber = view.findViewById(R.id.textnumber);
        feeaback = view.findViewById(R.id.feeaback);
        feeaback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On the free tab, an edit that inserts from 1 to 9 characters at once is wiped.
                // Typing one character gives count 1 and is cleared. A setText of 10 or more
                // characters, such as a sample prompt, passes. The inner setText("") reports count
                // 0, so it does not trigger the rule again.
                if (ismianfei) {
                    if (count > 0 && count < 10) {
                        feeaback.setText("");
                        // Non-members get the VIP dialog. Members get a dialog whose confirm
                        // button clicks textbt1, which moves them to the paid tab where typing is
                        // allowed.
                        if (!SharedUtil.getBoolean("ismember")) {
                            new Showdiog().showdiogviprandom(getActivity());
                        } else {
                            new Showdiog().shownosr(getActivity(), new Showdiog.OnClickListeners() {
                                @Override
                                public void determine() {
                                    textbt1.performClick();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 30. For example, 12 characters displays
                // "12/30". The watcher only displays the count.
                textnumber.setText(s.length() + "/30");
            }
        });
        RecyclerView rl = view.findViewById(R.id.rl);
        // Both style grids and the artist grid use four columns.
        rl.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        AitypeAdapter adapter = new AitypeAdapter(getActivity());
        // A click only records the position. On make, the entry is looked up again in whichever
        // list is active, so stylePosition must index that list.
        adapter.setOnItemClickListener(new AitypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(Aiitementity entity, int position) {
                adapter.setPositions(position);
                stylePosition = position;
            }
        });
        rl.setAdapter(adapter);
        list = new ArrayList<>();
        lists = new ArrayList<>();
        List<Aiitementity> listsy = new ArrayList<>();
        List<Aiitementity> listzj = new ArrayList<>();
        // Each entry holds an icon, a label and an English fragment. make appends the fragment
        // after the server's prompt text.
        list.add(new Aiitementity(R.drawable.icon_aitype1, "风格随机", "8k, 4k, high definition, HD, highly detailed, wallpaper"));
        list.add(new Aiitementity(R.drawable.icon_aitype2s, "动漫", "animation style, an anime drawing, manga style with vivid color"));
        list.add(new Aiitementity(R.drawable.icon_aitype2, "二次元", "animation style, an anime drawing, manga style with vivid color"));
        list.add(new Aiitementity(R.drawable.icon_aitype5, "油画", "oil painting, a beautiful impasto oil painting, oil painting with nice colour scheme"));
        list.add(new Aiitementity(R.drawable.icon_aitype10, "像素", "pixel art"));
        list.add(new Aiitementity(R.drawable.icon_aitype8, "赛博朋克", "Cyberpunk style"));
        list.add(new Aiitementity(R.drawable.icon_aitype6, "水彩画", "watercolor painting, beautiful detailed watercolor, watercolor"));
        list.add(new Aiitementity(R.drawable.icon_aitype265, "摄影", "photography, photorealistic, photography, detailed sharp photo, photograph with sharp focus, photograph by canon"));
        list.add(new Aiitementity(R.drawable.icon_aitype12, "中国画", "Chinese style painting, Chinese painting, vivid ink painting with chinese style, traditional Chinese painting, Chinese watercolor, Chinese court painting"));
        list.add(new Aiitementity(R.drawable.icon_aitype22, "印象派", "Impressionism style"));
        list.add(new Aiitementity(R.drawable.icon_aitype11, "卡通画", "2D, cartoon style, Disney's Animated, animation pixar style, by pendleton ward, magali villeneuve, artgerm, rob rey and kentaro miura style"));
        list.add(new Aiitementity(R.drawable.icon_aitype9, "未来主义", "futurism style"));
        list.add(new Aiitementity(R.drawable.icon_aitype15, "霓虹游戏", "glowing neon pink blocks floating around, by peter mohrbacher dan mumford craig mullins nekro, cgsociety, pixiv, volumetric light, 3d render"));
        list.add(new Aiitementity(R.drawable.icon_aitype23, "浮世绘", "Ukiyo-e style, Ukiyo-e art"));
        list.add(new Aiitementity(R.drawable.icon_aitype21, "蒸汽波", "Vaporwave style"));
        list.add(new Aiitementity(R.drawable.icon_aitype25, "城市POP", "80s city pop style"));
        list.add(new Aiitementity(R.drawable.icon_aitype13, "吉卜力", "Ghibli style, Artwork by studio ghibli"));
        list.add(new Aiitementity(R.drawable.icon_aitype3, "史诗", "epic composition"));
        list.add(new Aiitementity(R.drawable.icon_aitype4, "CG", "Chinese Painting"));
        list.add(new Aiitementity(R.drawable.icon_aitype16, "迷幻", "vivid colors, detailed lines, detailed portrait, poster style"));

        // Same entries as list, without the ones only the full set offers.
        lists.add(new Aiitementity(R.drawable.icon_aitype1, "风格随机", "8k, 4k, high definition, HD, highly detailed, wallpaper"));
        lists.add(new Aiitementity(R.drawable.icon_aitype2s, "动漫", "animation style, an anime drawing, manga style with vivid color"));
        lists.add(new Aiitementity(R.drawable.icon_aitype5, "油画", "oil painting, a beautiful impasto oil painting, oil painting with nice colour scheme"));
        lists.add(new Aiitementity(R.drawable.icon_aitype8, "赛博朋克", "Cyberpunk style"));
        lists.add(new Aiitementity(R.drawable.icon_aitype6, "水彩画", "watercolor painting, beautiful detailed watercolor, watercolor"));
        lists.add(new Aiitementity(R.drawable.icon_aitype12, "中国画", "Chinese style painting, Chinese painting, vivid ink painting with chinese style, traditional Chinese painting, Chinese watercolor, Chinese court painting"));
        lists.add(new Aiitementity(R.drawable.icon_aitype11, "卡通画", "2D, cartoon style, Disney's Animated, animation pixar style, by pendleton ward, magali villeneuve, artgerm, rob rey and kentaro miura style"));
        lists.add(new Aiitementity(R.drawable.icon_aitype9, "未来主义", "futurism style"));
        lists.add(new Aiitementity(R.drawable.icon_aitype23, "浮世绘", "Ukiyo-e style, Ukiyo-e art"));
        lists.add(new Aiitementity(R.drawable.icon_aitype25, "城市POP", "80s city pop style"));
        lists.add(new Aiitementity(R.drawable.icon_aitype16, "迷幻", "vivid colors, detailed lines, detailed portrait, poster style"));

        // The style grid starts on the 11-entry subset, matching the paid tab and the gb1 default.
        adapter.setDatas(lists);
        // Style list for the free tab. On make in free mode, position 0 takes its type from this
        // first entry. Any other position keeps the type already read from list or lists.
        listsy.add(new Aiitementity(R.drawable.icon_aitype1, "AI智能"));
        listsy.add(new Aiitementity(R.drawable.icon_aitype3, "动漫", "Anime Style"));
        // The first artist entry has an empty fragment, so picking it sets zuojia to "" and make
        // sends no artist.
        listzj.add(new Aiitementity(R.drawable.icon_aizj1, "不限", ""));
        listzj.add(new Aiitementity(R.drawable.icon_aizj2, "宫崎骏", "by Hayao Miyazaki"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj3, "穆夏", "by Mucha"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj4, "达芬奇", "by Leonardo DaVinci"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj5, "梵高", "by Vincent Van Gogh"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj6, "维米尔", "by Johannes Vermeer"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj7, "安格尔", "by Jean-Auguste-Dominique Ingres"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj8, "莫奈", "by Claude Monet"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj9, "伦勃朗", "by Rembrandt"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj10, "丰子恺", "by Feng Zikai"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj11, "吴冠中", "by Wu Guanzhong"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj12, "张大千", "by Zhang Daqian"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj13, "丢勒", "by Albrecht Dürer"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj14, "毕加索", "by Pablo Ruiz Picasso"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj15, "塞尚", "by Paul Cézanne"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj16, "马蒂斯", "by Matisse"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj17, "达利", "by Dalí"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj18, "蒙德里安", "by Mondrian"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj19, "青岛千穗", "Chiho Aoshima"));
        listzj.add(new Aiitementity(R.drawable.icon_aizj20, "费尔雷", "Shepard Fairey"));

        RecyclerView rlysj = view.findViewById(R.id.rlysj);
        rlysj.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        AitypeAdapter adapterysj = new AitypeAdapter(getActivity());
        adapterysj.setOnItemClickListener(new AitypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(Aiitementity entity, int position) {
                adapterysj.setPositions(position);
                zuojia = entity.getEnglish();
            }
        });
        rlysj.setAdapter(adapterysj);
        adapterysj.setDatas(listzj);
        // Each size button highlights itself, shows its mark and sets aicxtype. For example, text3
        // gives "1024-768".
        for (int i = 0; i < rids.length; i++) {
            view.findViewById(rids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.text1:
                            settype(R.id.text1);
                            settypes(R.id.xuanze1);
                            aicxtype = "512-512";
                            break;
                        case R.id.text2:
                            settype(R.id.text2);
                            settypes(R.id.xuanze2);
                            aicxtype = "768-1024";
                            break;
                        case R.id.text3:
                            settype(R.id.text3);
                            settypes(R.id.xuanze3);
                            aicxtype = "1024-768";
                            break;
                    }
                }
            });
        }
        // Starts on the 512-512 size, matching the default value of aicxtype.
        settype(R.id.text1);
        settypes(R.id.xuanze1);
        hhmodely = view.findViewById(R.id.hhmodely);
        dmmodely = view.findViewById(R.id.dmmodely);
        ysjly = view.findViewById(R.id.ysjly);
        RadioGroup rg1 = view.findViewById(R.id.rg1);
        // gb1 hides the extra panels, clears the artist and anime flag, and shows the subset. gb2
        // shows the panels and the full set. stylePosition is left as it is here.
        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.gb1:
                        dmmodely.setVisibility(View.GONE);
                        ysjly.setVisibility(View.GONE);
                        zuojia = "";
                        animation = false;
                        adapter.setDatas(lists);
                        break;
                    case R.id.gb2:
                        dmmodely.setVisibility(View.VISIBLE);
                        ysjly.setVisibility(View.VISIBLE);
                        adapter.setDatas(list);
                        break;
                }
            }
        });
        // Clicking the first radio checks it, and a change of check runs the listener above and
        // sets the matching panels and list.
        rg1.getChildAt(0).performClick();
        RadioGroup rg2 = view.findViewById(R.id.rg2);
        // gb3 means plain output and gb4 means anime output. make reads the result through the
        // animation field.
        rg2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.gb3:
                        animation = false;
                        break;
                    case R.id.gb4:
                        animation = true;
                        break;
                }
            }
        });
        rg2.getChildAt(0).performClick();
        // The make button trims the text and picks the style's English fragment, then routes by
        // tab: the free tab goes to makefree, and the paid tab goes to makenew for members or the
        // VIP dialog otherwise.
        view.findViewById(R.id.make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the aitext field because the result screens read it later as
                // "titlems".
                aitext = feeaback.getText().toString();
                if (TextUtils.isEmpty(aitext)) {
                    Toast.makeText(getActivity(), "请输入您的描述", Toast.LENGTH_SHORT).show();
                } else {
                    // The visibility of dmmodely records which style list the adapter holds: list
                    // (20 entries) when visible, lists (11 entries) when gone. The rg1 listener
                    // and the tab listeners must keep the two in step, because stylePosition
                    // indexes whichever list is chosen here.
                    if (dmmodely.getVisibility() == View.VISIBLE) {
                        type = list.get(stylePosition).getEnglish();
                    } else {
                        type = lists.get(stylePosition).getEnglish();
                    }
                    if (ismianfei) {
                        if (stylePosition == 0) {
                            type = listsy.get(stylePosition).getEnglish();
                        }
                        // Only the first four characters go to the free request. For example,
                        // "abcdef" sends "abcd", and "ab" sends "ab".
                        makefree(aitext.substring(0, Math.min(4, aitext.length())));
                    } else {
                        // On the paid path, the "ismember" flag in SharedUtil decides between the
                        // request and the VIP dialog.
                        if (!SharedUtil.getBoolean("ismember")) {
                            new Showdiog().showdiogvip(getActivity());
                        } else {
                            makenew(aitext, type, aicxtype);
                        }
                    }
                }

            }
        });
        textbt1 = view.findViewById(R.id.textbt1);
        textbt2 = view.findViewById(R.id.textbt2);
        nextrandom = view.findViewById(R.id.nextrandom);
        // Fills the input with one of three sample prompts chosen at random and puts the cursor at
        // its end.
        nextrandom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String random = getrandom();
                feeaback.setText(random);
                feeaback.setSelection(random.length());
            }
        });
        randomly = view.findViewById(R.id.randomly);
        // Each of the three sample buttons puts a fixed sample in the box. getrandom(n) returns
        // the same string each call, so the selection length matches the text just set.
        view.findViewById(R.id.mftext1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeaback.setText(getrandom(0));
                feeaback.setSelection(getrandom(0).length());

            }
        });
        view.findViewById(R.id.mftext2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeaback.setText(getrandom(1));
                feeaback.setSelection(getrandom(1).length());
            }
        });
        view.findViewById(R.id.mftext3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeaback.setText(getrandom(2));
                feeaback.setSelection(getrandom(2).length());
            }
        });
        // Both tabs reset stylePosition, clear the input, clear the artist and animation, and
        // restore the first radio in each group.
        for (int i = 0; i < ridstype.length; i++) {
            view.findViewById(ridstype[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.textbt1:
                            // The paid tab shows the subset list and the size panel, hides the
                            // random controls and clears the free flag.
                            settypetab(R.id.textbt1);
                            adapter.setDatas(lists);
                            adapter.setPositions(0);
                            stylePosition = 0;
                            nextrandom.setVisibility(View.GONE);
                            randomly.setVisibility(View.GONE);
                            // The text is cleared before ismianfei turns false, but a clear
                            // inserts zero characters, so the watcher's rule does not fire.
                            feeaback.setText("");
                            ismianfei = false;
                            hhmodely.setVisibility(View.VISIBLE);
                            zuojia = "";
                            animation = false;
                            rg1.getChildAt(0).performClick();
                            rg2.getChildAt(0).performClick();
                            adapterysj.setPositions(0);
                            break;
                        case R.id.textbt2:
                            // The free tab shows the free style list, the random controls and
                            // sample prompts, and hides the size, extra-style and artist panels.
                            adapter.setDatas(listsy);
                            adapter.setPositions(0);
                            settypetab(R.id.textbt2);
                            stylePosition = 0;
                            feeaback.setText("");
                            nextrandom.setVisibility(View.VISIBLE);
                            randomly.setVisibility(View.VISIBLE);
                            ismianfei = true;
                            zuojia = "";
                            hhmodely.setVisibility(View.GONE);
                            dmmodely.setVisibility(View.GONE);
                            ysjly.setVisibility(View.GONE);
                            zuojia = "";
                            animation = false;
                            rg1.getChildAt(0).performClick();
                            rg2.getChildAt(0).performClick();
                            adapterysj.setPositions(0);
                            break;
                    }
                }
            });
        }
        // Only highlights the paid tab. Its listener is not run, because onCreateView has already
        // set up the paid state directly.
        settypetab(R.id.textbt1);
        Log.d("print", getClass().getSimpleName() + ">>>>-----免费-------->" + free);
        // This button and the next one share one rule: with no stored "userID", they open login
        // and show a toast, and otherwise they open the course screen.
        view.findViewById(R.id.querys).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), OneKeyLoginActivity.class));
                    Toast.makeText(getContext(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intents = new Intent(getActivity(), CourseActivity.class);
                    startActivity(intents);
                }
            }
        });
        view.findViewById(R.id.queryss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedUtil.getString("userID") == null) {
                    startActivity(new Intent(getContext(), OneKeyLoginActivity.class));
                    Toast.makeText(getContext(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intents = new Intent(getActivity(), CourseActivity.class);
                    startActivity(intents);
                }
            }
        });
        // Resume polling for a task left unfinished last time
        if (SharedUtil.getString("aihuihuaid") != null) {
            // stopPolling = false lets the loop run, and resultPending = true lets a finished
            // result open the success screen once.
            stopPolling = false;
            resultPending = true;
            Toast.makeText(getActivity(), "您上次有未完成的任务", Toast.LENGTH_SHORT).show();
            showdialog=new Showbuffer().showdialogload(getActivity());
            // Resume loop. Every second it posts a getimage call to the main thread. A new request
            // is sent each tick without waiting for the last one, so replies can overlap, and
            // resultPending keeps the success step to one run.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    while (!stopPolling) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The id is read again on each tick. Once getimage clears it on
                                // finished or on error, stopPolling is already true, so the loop
                                // ends after at most one more tick.
                                getimage(SharedUtil.getString("aihuihuaid"));
                            }
                        });
                    }
                }
            }.start();
        }
        return view;
    }

    /**
     * stopPolling ends the polling loops. It is set by getimage on finished, on exception or on
     * a request error, and by onDestroy.
     */
    boolean stopPolling = false;
    /**
     * Armed by make and by the resume path, and cleared by the first "finished" reply that reaches
     * getimage.
     */
    boolean resultPending = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    /**
     * Shared loading dialog. Each request either closes and reopens the existing instance or
     * creates one, so one dialog is shown at a time.
     */
    private Showbuffer showdialog;

    /**
     * Free path. It sends the short text with the "joinType" string resource and a fixed label to
     * getHomeImgs. A code of 1 with a non-empty info list opens the result screen after three
     * seconds. Any other reply or an error closes the dialog.
     */
    public void makefree(String text) {
        if (showdialog != null) {
            showdialog.closedialog();
            showdialog.showdialogload(getActivity());
        } else {
            showdialog = new Showbuffer().showdialogload(getActivity());
        }
        String joinType = getResources().getString(R.string.joinType);
        ApiRetrofit.getInstance().getApiService().getHomeImgs(joinType, "免费试用", text).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Posterentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        showdialog.closedialog();
                    }

                    @Override
                    public void onNext(Posterentity response) {
                        System.out.println(response.toString());
                        if (response.getCode() == 1) {
                            if (response.getInfo() != null) {
                                if (response.getInfo().size() != 0) {
                                    // The result screen opens 3 s after a successful response.
                                    // Any other answer closes the loading dialog below.
                                    new Thread(){
                                        @Override
                                        public void run() {
                                            super.run();
                                            try {
                                                sleep(3000);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // A screen left during the wait opens nothing.
                                                    if (!isAdded()) {
                                                        return;
                                                    }
                                                    showdialog.closedialog();
                                                    Intent intent = new Intent(getActivity(), AimakesuccessActivity.class);
                                                    intent.putExtra("title", type);
                                                    intent.putExtra("titlems", aitext);
                                                    // Picks one image from the reply at random. For
                                                    // example, five entries give an index from 0 to 4.
                                                    int index = new Random().nextInt(response.getInfo().size());
                                                    intent.putExtra("imageurl", response.getInfo().get(index).getUrl());
                                                    startActivity(intent);
                                                    // Closes the host activity once the result screen
                                                    // has been started.
                                                    getActivity().finish();
                                                }
                                            });
                                        }
                                    }.start();
                                    // Returns so the close below does not run; the delayed step
                                    // closes the dialog itself.
                                    return;
                                }
                            }
                        }
                        showdialog.closedialog();

                    }

                });

    }

    private String aitext;

    /**
     * Paid step one. It sends the user's text to getPrompt with the stored userID. Code 1 gives a
     * server prompt that is passed on to make. Code -1 asks for a retry after a delay in seconds.
     * Code -2 closes the dialog and shows the server's message.
     */
    public void makenew(String text, String type, String aicxtype) {
        if (showdialog != null) {
            showdialog.closedialog();
            showdialog.showdialogload(getActivity());
        } else {
            showdialog = new Showbuffer().showdialogload(getActivity());
        }
        ApiRetrofit.getInstance().getApiService().getPrompt(SharedUtil.getString("userID"), "text", text, "2").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Textstrentity>() {
                    @Override
                    public void onNext(Textstrentity textstrentity) {
                        Log.d("print", getClass().getSimpleName() + ">>>>---xx---------->" + textstrentity.toString());
                        if (textstrentity.getCode() == 1) {
                            // The stored key is the same string make sends as "text". For example,
                            // prompt "a cat", type "pixel art" and no artist store the user's text
                            // under "a cat,pixel art".
                            if (!TextUtils.isEmpty(zuojia)) {
                                Log.d("print", getClass().getSimpleName() + ">>>>------------->" + textstrentity.getInfo().getText() + "," + type + "," + zuojia + "dddddd" + text);
                                SharedUtil.putString(textstrentity.getInfo().getText() + "," + type + "," + zuojia, text);
                            } else {
                                SharedUtil.putString(textstrentity.getInfo().getText() + "," + type, text);
                                Log.d("print", getClass().getSimpleName() + ">>>>------------->" + textstrentity.getInfo().getText() + "," + type + "-------" + text);
                            }
                            make(textstrentity.getInfo().getText(), type, aicxtype);
                        } else if (textstrentity.getCode() == -1) {
                            // Only one retry may wait at a time, so any earlier one is cancelled
                            // before scheduling.
                            if (task != null) {
                                task.cancel();
                            }
                            Timer timer = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    // The timer ends with its one run, so its thread does not stay.
                                    timer.cancel();
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Retries with the same arguments on the main thread,
                                            // and the loading dialog stays open meanwhile.
                                            makenew(text, type, aicxtype);
                                        }
                                    });
                                }
                            };
                            // The delay is seconds from the server times 1000. For example, 5
                            // gives 5000 ms. The period is 24 * 60 * 60 * 1000 = 86,400,000 ms, and
                            // the run cancels the timer before a repeat.
                            timer.schedule(task, textstrentity.getInfo().getDelayTime() * 1000, 24 * 60 * 60 * 1000);
                        } else if (textstrentity.getCode() == -2) {
                            if (showdialog != null) {
                                showdialog.closedialog();
                            }
                            Toast.makeText(getActivity(), textstrentity.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // showdialog is never null here because makenew set it before the request.
                        showdialog.closedialog();
                        Toast.makeText(getActivity(), "制作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Paid step two. It builds the job parameters, posts them form-encoded to getimagewx2 and
     * handles the code in the reply. Code 1 starts polling, code -1 retries make after a delay,
     * and code -2 shows the server's message.
     */
    public void make(String prompt, String type, String aicxtype) {
        // The comparator gives plain String order, so maptobody sees the keys sorted: apiType, h,
        // is_anime, negative_proompt, text, userToken, version, w.
        Map<String, String> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        params.put("userToken", SharedUtil.getString("userID"));
        params.put("apiType", "text");
        // The style and the optional artist are joined to the prompt with commas, such as "a
        // cat,pixel art,by X".
        if (!TextUtils.isEmpty(zuojia)) {
            params.put("text", prompt + "," + type + "," + zuojia);
        } else {
            params.put("text", prompt + "," + type);
        }
        // Takes width and height from aicxtype. The default "512-512" yields 512 for both.
        params.put("w", aicxtype.split("-")[0]);
        params.put("h", aicxtype.split("-")[1]);
        // Both branches send the same negative text, so only is_anime differs between them.
        if (animation) {
            params.put("is_anime", "1");
            params.put("negative_proompt", "cropped, blurred, mutated, error, lowres, blurry, low quality, username, signature, watermark, text, nsfw, missing limb, fused hand, missing hand, extra limbs, malformed limbs, bad hands, extra fingers, fused fingers, missing fingers, bad breasts, deformed, mutilated, morbid, bad anatomy");
        } else {
            params.put("is_anime", "0");
            params.put("negative_proompt", "cropped, blurred, mutated, error, lowres, blurry, low quality, username, signature, watermark, text, nsfw, missing limb, fused hand, missing hand, extra limbs, malformed limbs, bad hands, extra fingers, fused fingers, missing fingers, bad breasts, deformed, mutilated, morbid, bad anatomy");
        }
        params.put("version", "2");
        String body = SignForInster.maptobody(params);
        // The sorted map, turned into a body string, is sent as a form-urlencoded request body.
        RequestBody requestbody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body);
        ApiRetrofit.getInstance().getApiService().getimagewx2(requestbody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Imageidentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Log.d("print", getClass().getSimpleName() + ">>>>-----制作-------->" + e);
                        showdialog.closedialog();
                        Toast.makeText(getActivity(), "制作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Imageidentity response) {
                        System.out.println(response.toString());
                        if (response.getCode() == 1) {
                            Log.d("print", getClass().getSimpleName() + ">>>>-----制作-------->" + response);
                            // The job id is saved before polling starts, so if the screen closes
                            // mid-job, the next onCreateView can resume it.
                            SharedUtil.putString("aihuihuaid", response.getInfo().getOpenUid());
                            // Arms the loop and the single success step. Both may still be in
                            // their post-success state from an earlier job.
                            stopPolling = false;
                            resultPending = true;
                            if (showdialog!=null){
                                showdialog.closedialog();
                                showdialog.showdialogload(getActivity());
                            }else {
                                showdialog=new Showbuffer().showdialogload(getActivity());
                            }
                            // This loop polls every 5 s, against 1 s on the resume path. Each tick
                            // is posted to the main thread, and the loop stops once getimage sets
                            // stopPolling.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    while (!stopPolling) {
                                        try {
                                            sleep(5000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Uses the id from this reply, captured in the
                                                // closure, rather than reading SharedUtil.
                                                getimage(response.getInfo().getOpenUid());
                                            }
                                        });
                                    }
                                }
                            }.start();
                        } else if (response.getCode() == -1) {
                            // The server asked for a wait, so the dialog is reopened and make is
                            // scheduled again after the given number of seconds.
                            Log.d("print", getClass().getSimpleName() + ">>>>----执行延时--------->" +response.getInfo().getDelayTime());
                            if (showdialog!=null){
                                showdialog.closedialog();
                                showdialog.showdialogload(getActivity());
                            }else {
                                showdialog=new Showbuffer().showdialogload(getActivity());
                            }
                            if (task != null) {
                                task.cancel();
                            }
                            Timer timer = new Timer();
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    Log.d("print", "打印>>>----执行方法-----延时-->"+response.getInfo().getDelayTime());
                                    // The task cancels itself and its timer on its first run, so
                                    // the 24-hour period never repeats and the timer's thread ends.
                                    // make runs on the Timer thread here, and the Rx schedulers
                                    // move the network work to io and the results to the main
                                    // thread.
                                    task.cancel();
                                    timer.cancel();
                                    make(prompt, type, aicxtype);
                                }
                            };
                            timer.schedule(task, response.getInfo().getDelayTime() * 1000, 24 * 60 * 60 * 1000);
                        } else if (response.getCode() == -2) {
                            // Code -2 ends this attempt and shows the server's message.
                            if (showdialog!=null){
                                showdialog.closedialog();
                            }
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * A Handler built without a looper binds to the creating thread's looper. The worker threads
     * post through it so getimage and the result screen run on that thread.
     */
    Handler handler = new Handler();

    /**
     * Cancelling here stops a pending retry in make or makenew from firing after the fragment is
     * gone, and stopPolling ends the polling loops. A job left unfinished keeps its resume id, so
     * the next screen polls it again.
     */
    @Override
    public void onDestroy() {
        // A polling thread checks stopPolling once per sleep, so it can post one more tick after
        // this point. That tick's reply is then dropped by the isAdded check.
        super.onDestroy();
        stopPolling = true;
        if (task != null) {
            task.cancel();
            Log.d("print", "打印>>>-----time = -------->" + task.scheduledExecutionTime());
        }
    }

    /**
     * This polls one job by id. "finished" stops polling and, while resultPending is still true,
     * logs the image, stores its URL under the job id, clears the resume id and opens the result
     * screen once. "exception" stops polling, closes the loading dialog, clears the resume id and
     * shows a toast. Any other status leaves the loop running. A reply that comes after the screen
     * is left is dropped, and the resume id stays for the next time.
     */
    public synchronized void getimage(final String aidangid) {
        // Asks for the job's status with the stored userID and the given id.
        ApiRetrofit.getInstance().getApiService().getimagesm(SharedUtil.getString("userID"), aidangid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Aiimageentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Log.d("print", getClass().getSimpleName() + ">>>>---制作图片---------->" + e);
                        showdialog.closedialog();
                        stopPolling = true;
                        // A failed request also clears the resume id, so the next screen will not
                        // resume this job.
                        SharedUtil.putString("aihuihuaid", null);
                    }

                    @Override
                    public void onNext(Aiimageentity aiimageentity) {
                        if (!isAdded()) {
                            return;
                        }
                        System.out.println(aiimageentity.toString());
                        Log.d("print", getClass().getSimpleName() + ">>>>---制作图片---------->" + aiimageentity);
                        if (aiimageentity.getInfo().getStatus().contains("finished")) {
                            stopPolling = true;
                            // resultPending makes the success handling run once even if several
                            // polls that are already in flight report "finished".
                            if (resultPending) {
                                // Records the image's CDN URL with the type label "aitext", then
                                // stores the URL under the job id itself.
                                addimagelog("aitext", aiimageentity.getInfo().getData().getCdn());
                                SharedUtil.putString(aidangid, aiimageentity.getInfo().getData().getCdn());
                                SharedUtil.putString("aihuihuaid", null);
                                resultPending = false;
                                Intent intent = new Intent(getActivity(), AimakesuccessActivity.class);
                                // A later putExtra with the same key replaces this one, so the
                                // branch below sets the title that is sent.
                                intent.putExtra("title", list.get(stylePosition).getText());
                                // The dmmodely visibility again decides which style list
                                // stylePosition indexes.
                                if (dmmodely.getVisibility()==View.VISIBLE){
                                    intent.putExtra("title", list.get(stylePosition).getText());
                                }else {
                                    intent.putExtra("title", lists.get(stylePosition).getText());
                                }
                                intent.putExtra("titlems", aitext);
                                intent.putExtra("imageurl", aiimageentity.getInfo().getData().getCdn());
                                startActivity(intent);
                                showdialog.closedialog();
                            }
                        }
                        // Checked separately from "finished". A status containing neither word
                        // leaves polling running.
                        if (aiimageentity.getInfo().getStatus().contains("exception")) {
                            stopPolling = true;
                            showdialog.closedialog();
                            SharedUtil.putString("aihuihuaid", null);
                            Toast.makeText(getActivity(), "Ai制作失败", Toast.LENGTH_SHORT).show();
                        }

                    }

                });
    }

    /**
     * Marks as selected only the size button whose id matches. An id not in rids deselects all
     * three.
     */
    public void settype(int resId) {
        for (int i = 0; i < rids.length; i++) {
            view.findViewById(rids[i]).setSelected(resId == rids[i]);
        }
    }

    /**
     * Shows only the mark whose id matches and hides the other two.
     */
    public void settypes(int resId) {
        for (int i = 0; i < xuanze.length; i++) {
            View view1 = this.view.findViewById(xuanze[i]);
            if (resId == xuanze[i]) {
                view1.setVisibility(View.VISIBLE);
            } else {
                view1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Highlights only the matching tab button.
     */
    public void settypetab(int resIds) {
        for (int i = 0; i < ridstype.length; i++) {
            view.findViewById(ridstype[i]).setSelected(resIds == ridstype[i]);
        }
    }


    /**
     * Logs an action with the server. The reply is only printed and logged, and a failure has no
     * effect on the screen.
     */
    public void addimagelog(String type, String url) {
        ApiRetrofit.getInstance().getApiService().addUserHandleLog(SharedUtil.getString("userID"), type, url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        System.out.println(codeentity.toString());
                        Log.d("print", getClass().getSimpleName() + ">>>>----保存海报--------->" + codeentity.toString());
                    }

                });
    }

    /**
     * nextInt(3) returns 0, 1 or 2, so every index is valid for the three samples.
     */
    public static String getrandom() {
        String[] strings = {"机甲女神、超细节、眼睛细节、二次元",
                "可爱萌宠、精致画作、酷炫霸气",
                "剪纸艺术、细节描绘、酷炫风格、动漫秀"};
        Random random = new Random();
        int i = random.nextInt(3);
        return strings[i];
    }

    /**
     * Returns the sample at index s. The sample buttons pass only 0, 1 or 2, and any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String getrandom(int s) {
        String[] strings = {"机甲女神、超细节、眼睛细节、二次元",
                "可爱萌宠、精致画作、酷炫霸气",
                "剪纸艺术、细节描绘、酷炫风格、动漫秀"};
        return strings[s];
    }


}

/*
 * Builds the home screen: an auto-rotating banner of ten local drawables, several image-making
 * entry tiles and a free-trial button. Every tile and the trial button first read the stored
 * "userID"; a null value sends the user to OneKeyLoginActivity, otherwise the tile opens
 * MakeimageActivity with a "type" and "text" extra pair. trial() sends the user ID to the API on
 * an IO thread and handles the reply on the main thread: it refreshes user info through
 * MainActivity.getUserInfo, and only after that shows the server's message in a Showdiog dialog.
 * The fragment is registered with EventBus only between onResume and onPause, so it gets events
 * only while it is in the foreground.
 */
package com.callavex.aimakeimage.view.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.callavex.aimakeimage.R;
import com.callavex.aimakeimage.api.ApiRetrofit;
import com.callavex.aimakeimage.entity.Codeentity;
import com.callavex.aimakeimage.entity.FirstEvent;
import com.callavex.aimakeimage.utils.NetWorkUtils;
import com.callavex.aimakeimage.utils.SharedUtil;
import com.callavex.aimakeimage.utils.Showdiog;
import com.callavex.aimakeimage.view.main.activity.MainActivity;
import com.callavex.aimakeimage.view.sonview.home.MakeimageActivity;
import com.callavex.aimakeimage.view.sonview.my.MemberActivity;
import com.callavex.aimakeimage.view.sonview.my.login.OneKeyLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc : 首页
 */
public class HomeFragment extends Fragment {
    /**
     * Banner widget whose pages are filled from localImages in onCreateView.
     */
    private ConvenientBanner convenientBanner;//顶部广告栏控件
    /**
     * Drawable resource IDs that are the banner pages; the position given to the banner's item
     * click is an index into this list.
     */
    private List<Integer> localImages;//本地图片集合
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View   view     = inflater.inflate(R.layout.fragment_home, container, false);
        convenientBanner = view.findViewById(R.id.convenientBanner);//初始化
        //本地图片例子
        localImages = new ArrayList<>();
        // Ten banners are added in the order they are displayed; to add or remove a page, add or
        // remove an entry here.
        localImages.add(R.drawable.icon_vipbanner1);
        localImages.add(R.drawable.icon_vipbanner2);
        localImages.add(R.drawable.icon_vipbanner3);
        localImages.add(R.drawable.icon_vipbanner4);
        localImages.add(R.drawable.icon_vipbanner5);
        localImages.add(R.drawable.icon_vipbanner6);
        localImages.add(R.drawable.icon_vipbanner7);
        localImages.add(R.drawable.icon_vipbanner8);
        localImages.add(R.drawable.icon_vipbanner9);
        localImages.add(R.drawable.icon_vipbanner10);
        //设置图片加载器
        convenientBanner.setPages(new CBViewHolderCreator<MemberActivity.LocalImageHolderView>() {
            // The banner calls createHolder for each page view it needs; the holder type is
            // borrowed from MemberActivity, so the banner depends on that nested class.
            @Override
            public MemberActivity.LocalImageHolderView createHolder() {
                return new MemberActivity.LocalImageHolderView();
            }
        }, localImages)
                //设置轮播时间
                .startTurning(7000)
                .setPageIndicator(new int[]{R.drawable.page, R.drawable.page_now})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    // Receives the tapped page's index into localImages.
                    @Override
                    public void onItemClick(int position) {
                    }
                });
        // The makedraws, makedrawss, homemakeimage and image1 tiles all launch the same
        // "text"/"AI绘画" mode; only image2, image3 and image4 pass different extras.
        view.findViewById(R.id.makedraws).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null stored user ID counts as logged out; the toast asks the user to log in
                // first, and then the login screen is opened.
                if (SharedUtil.getString("userID")==null) {
                    Toast.makeText(getContext(),"请先登录后再试用",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                }else {
                    Intent intent=new Intent(getActivity(),MakeimageActivity.class);
                    // MakeimageActivity gets the mode from "type" and a label from "text", so the
                    // two extras must be changed together.
                    intent.putExtra("type","text");
                    intent.putExtra("text","AI绘画");
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.makedrawss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID")==null) {
                    Toast.makeText(getContext(),"请先登录后再试用",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                }else {
                    Intent intent = new Intent(getActivity(), MakeimageActivity.class);
                    intent.putExtra("type", "text");
                    intent.putExtra("text", "AI绘画");
                    startActivity(intent);
                }
            };
        });
        // The trial button gets a click listener and is made visible only when the stored
        // "appStore" string contains the given store name. Otherwise it keeps the visibility set
        // in the layout and has no listener.
        ImageView maketry=view.findViewById(R.id.freeuse);
        if (SharedUtil.getString("appStore").contains("华为")){
            maketry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same login gate as the tiles; here the login screen is started before the
                    // toast, which makes no visible difference.
                    if (SharedUtil.getString("userID")==null){
                        startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                        Toast.makeText(getActivity(), "请登录后在进行操作", Toast.LENGTH_SHORT).show();
                    }else {
                        // Reached only with a non-null user ID, which trial() sends to the server.
                        trial();
                    }
                };
            });
            // Made visible only after its listener is set, so a visible button always responds to
            // taps.
            maketry.setVisibility(View.VISIBLE);
        }
        view.findViewById(R.id.homemakeimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID")==null) {
                    Toast.makeText(getContext(),"请先登录后再试用",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                }else {
                    Intent intent = new Intent(getActivity(), MakeimageActivity.class);
                    intent.putExtra("type", "text");
                    intent.putExtra("text", "AI绘画");
                    startActivity(intent);
                }
            };
        });
        view.findViewById(R.id.image1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID")==null) {
                    Toast.makeText(getContext(),"请先登录后再试用",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                }else {
                    Intent intent = new Intent(getActivity(), MakeimageActivity.class);
                    intent.putExtra("type", "text");
                    intent.putExtra("text", "AI绘画");
                    startActivity(intent);
                }
            };
        });

        // image2 is the one tile that passes the "img" type.
        view.findViewById(R.id.image2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID")==null) {
                    Toast.makeText(getContext(),"请先登录后再试用",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                }else {
                    Intent intent = new Intent(getActivity(), MakeimageActivity.class);
                    intent.putExtra("type", "img");
                    intent.putExtra("text", "AI生图");
                    startActivity(intent);
                }
            };
        });
        // image3 and image4 share the "imgacg" type and differ only in the label passed as "text".
        view.findViewById(R.id.image3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID")==null) {
                    Toast.makeText(getContext(),"请先登录后再试用",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                }else {
                    Intent intent = new Intent(getActivity(), MakeimageActivity.class);
                    intent.putExtra("type", "imgacg");
                    intent.putExtra("text", "AI动漫");
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.image4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedUtil.getString("userID")==null) {
                    Toast.makeText(getContext(),"请先登录后再试用",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), OneKeyLoginActivity.class));
                }else {
                    Intent intent = new Intent(getActivity(), MakeimageActivity.class);
                    intent.putExtra("type", "imgacg");
                    intent.putExtra("text", "AI拍照");
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Called on every return to the foreground, so the registration here is paired one-to-one with
     * the unregister in onPause; EventBus throws if a subscriber is registered twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // The no-network dialog is shown again on each resume for as long as the device stays
        // offline.
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            new Showdiog().shownowifi(getActivity());
        }
    }

    /**
     * Handles only events whose message is exactly "HomeFragment"; other FirstEvent posts pass
     * through unhandled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent firstEvent) {
        if (firstEvent.getMsg().equals("HomeFragment")) {

        }
    }


    //接收粘性事件
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMsgEvent(FirstEvent firstEvent) {
        // Removing the sticky event stops it from being delivered again, because registration, and
        // with it sticky replay, happens on every onResume.
        EventBus.getDefault().removeStickyEvent(firstEvent);
        if (firstEvent.getMsg().contains( "messagediologweb")) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters so no events reach the fragment while it is paused or after its view is
        // gone.
        EventBus.getDefault().unregister(this);
    }
    //点击试用
    public void trial() {
        // Logs the user ID that is about to be sent.
        Log.d("print", getClass().getSimpleName() + ">>>>---xx---------->" + SharedUtil.getString("userID"));

        // The request runs on the IO scheduler and its results arrive on the Android main thread,
        // which lets onNext open dialogs and use the activity directly.
        ApiRetrofit.getInstance().getApiService().maketryOuts(SharedUtil.getString("userID"))

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        // The response entity is logged before it is acted on.
                        Log.d("print", getClass().getSimpleName() + ">>>>---xx---------->" + codeentity);
                        // The user info is refreshed with the joinType resource string before the
                        // trial message is shown, so the dialog appears only after MainActivity
                        // calls onOk.
                        MainActivity.getUserInfo(getString(R.string.joinType), new MainActivity.OnClickListeners() {
                            @Override
                            public void onOk() {
                                // Displays the server's msg field from the trial response in a
                                // trial-message dialog.
                                Showdiog showdiog = new Showdiog();
                                showdiog.showontrialmess(getActivity(), codeentity.getMsg());
                            }
                        });
            }
        });
    }
}

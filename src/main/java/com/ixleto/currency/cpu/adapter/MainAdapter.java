/*
 * Fixed list of thirteen feed channels, each a title paired with a URL, built in the constructor.
 * getFragments turns them into one WebFragment per channel in list order, and getPageTitle returns
 * the title at the same position, so the pager's tabs and pages line up by index.
 */
package com.ixleto.currency.cpu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixleto.currency.cpu.fragment.WebFragment;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends FragmentAdapter {
    /**
     * Order here is the tab order; adding or removing an entry changes both pages and titles
     * together.
     */
    private List<Item> items = new ArrayList<Item>();

    public MainAdapter(FragmentManager fm) {
        super(fm);
        items.add(new Item("推荐", "https://cpu.baidu.com/1022/ad02d0d6?scid=43771"));
        items.add(new Item("财经", "https://cpu.baidu.com/1006/ad02d0d6?scid=43775"));
        items.add(new Item("本地", "https://cpu.baidu.com/1080/ad02d0d6?scid=43774"));
        items.add(new Item("娱乐", "https://cpu.baidu.com/1001/ad02d0d6?scid=43772"));
        items.add(new Item("汽车", "https://cpu.baidu.com/1007/ad02d0d6?scid=43776"));
        items.add(new Item("房产", "https://cpu.baidu.com/1008/ad02d0d6?scid=43777"));
        items.add(new Item("体育", "https://cpu.baidu.com/1002/ad02d0d6?scid=43778"));
        items.add(new Item("手机", "https://cpu.baidu.com/1005/ad02d0d6?scid=43779"));
        items.add(new Item("科技", "https://cpu.baidu.com/1013/ad02d0d6?scid=43780"));
        items.add(new Item("健康", "https://cpu.baidu.com/1043/ad02d0d6?scid=43781"));
        items.add(new Item("生活", "https://cpu.baidu.com/1035/ad02d0d6?scid=43785"));
        items.add(new Item("搞笑", "https://cpu.baidu.com/1025/ad02d0d6?scid=43783"));
        items.add(new Item("文化", "https://cpu.baidu.com/1036/ad02d0d6?scid=43784"));
    }

    @Override
    protected Fragment[] getFragments() {
        Fragment[] fragments = new Fragment[items.size()];
        for (int i = 0; i < fragments.length; i++) {
            // Each page gets only its URL; the WebFragment loads it later, the first time the page
            // becomes visible.
            fragments[i] = WebFragment.newInstance(items.get(i).getLinkUrl());
        }
        return fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions run from 0 to items.size() - 1; any other position throws
        // IndexOutOfBoundsException from List.get.
        return items.get(position).getTitle();
    }

    /**
     * Inner (non-static) holder for one channel; the no-argument constructor leaves both fields
     * null.
     */
    public class Item {
        private String title;
        private String linkUrl;

        public Item() {
        }

        public Item(String title, String linkUrl) {
            this.title = title;
            this.linkUrl = linkUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

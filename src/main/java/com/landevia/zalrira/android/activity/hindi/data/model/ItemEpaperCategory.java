/*
 * Models a three-level tree that can be passed between Android components as a Parcelable. An
 * outer wrapper holds one items object, which holds a list of category entries. Each entry has
 * four name and image strings, two URL strings, an int type and a list of editions. Writing starts
 * at the wrapper, which hands its child to writeParcelable; the child writes its list, and each
 * entry writes its own fields. Reading runs through each level's CREATOR and protected Parcel
 * constructor in the same nesting.
 */
package com.landevia.zalrira.android.activity.hindi.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ItemEpaperCategory implements Parcelable {
    /**
     * Android rebuilds objects from a Parcel through this public static CREATOR. The nested
     * CREATOR fields are what readParcelable and readList in the levels below rely on.
     */
    public static final Creator<ItemEpaperCategory> CREATOR = new Creator<ItemEpaperCategory>() {
        @Override
        public ItemEpaperCategory createFromParcel(Parcel source) {
            return new ItemEpaperCategory(source);
        }

        @Override
        public ItemEpaperCategory[] newArray(int size) {
            return new ItemEpaperCategory[size];
        }
    };
    private EpaperitemsBean epaperitems;

    public EpaperitemsBean getEpaperitems() {
        return epaperitems;
    }

    public void setEpaperitems(EpaperitemsBean epaperitems) {
        this.epaperitems = epaperitems;
    }

    public static class EpaperitemsBean implements Parcelable {
        public static final Creator<EpaperitemsBean> CREATOR = new Creator<EpaperitemsBean>() {
            @Override
            public EpaperitemsBean createFromParcel(Parcel source) {
                return new EpaperitemsBean(source);
            }

            @Override
            public EpaperitemsBean[] newArray(int size) {
                return new EpaperitemsBean[size];
            }
        };
        private List<EpapercategoriesBean> epapercategories;

        public List<EpapercategoriesBean> getEpapercategories() {
            return epapercategories;
        }

        public void setEpapercategories(List<EpapercategoriesBean> epapercategories) {
            this.epapercategories = epapercategories;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each element is written together with its type, so EpapercategoriesBean entries go
            // in as Parcelables and come back through that class's CREATOR.
            dest.writeList(this.epapercategories);
        }

        /**
         * No-argument constructor for building an instance in code and filling it with
         * setEpapercategories. The protected Parcel constructor is the one CREATOR uses.
         */
        public EpaperitemsBean() {
        }

        protected EpaperitemsBean(Parcel in) {
            // The list is created here before readList fills it, so after unparcelling
            // epapercategories is never null.
            this.epapercategories = new ArrayList<>();
            in.readList(this.epapercategories, EpapercategoriesBean.class.getClassLoader());
        }

        public static class EpapercategoriesBean implements Parcelable {
            public static final Creator<EpapercategoriesBean> CREATOR = new Creator<EpapercategoriesBean>() {
                @Override
                public EpapercategoriesBean createFromParcel(Parcel source) {
                    return new EpapercategoriesBean(source);
                }

                @Override
                public EpapercategoriesBean[] newArray(int size) {
                    return new EpapercategoriesBean[size];
                }
            };
            public String catName_en;
            public String catName_hn;
            public String catImage_en;
            public String catImage_hn;
            public String epaper_url;
            public String epaper_sub_url;
            /**
             * A plain int, so a type that was never set reads as 0.
             */
            public int epaper_type;
            public List<Edition> editions;

            public String getCatName_en() {
                return catName_en;
            }

            public void setCatName_en(String catName_en) {
                this.catName_en = catName_en;
            }

            public String getCatName_hn() {
                return catName_hn;
            }

            public void setCatName_hn(String catName_hn) {
                this.catName_hn = catName_hn;
            }

            public String getCatImage_en() {
                return catImage_en;
            }

            public void setCatImage_en(String catImage_en) {
                this.catImage_en = catImage_en;
            }

            public String getCatImage_hn() {
                return catImage_hn;
            }

            public void setCatImage_hn(String catImage_hn) {
                this.catImage_hn = catImage_hn;
            }

            public String getEpaper_url() {
                return epaper_url;
            }

            public void setEpaper_url(String epaper_url) {
                this.epaper_url = epaper_url;
            }

            public String getEpaper_sub_url() {
                return epaper_sub_url;
            }

            public void setEpaper_sub_url(String epaper_sub_url) {
                this.epaper_sub_url = epaper_sub_url;
            }

            public int getEpaper_type() {
                return epaper_type;
            }

            public void setEpaper_type(int epaper_type) {
                this.epaper_type = epaper_type;
            }

            public List<Edition> getEditions() {
                return editions;
            }

            public void setEditions(List<Edition> editions) {
                this.editions = editions;
            }

            public EpapercategoriesBean() {
            }

            /**
             * The order of fields here is the wire format: six strings, then the int, then the
             * editions list. The Parcel constructor below must read them in exactly this order.
             * Adding, removing or reordering a field means changing both methods together, or the
             * later fields get the wrong values.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.catName_en);
                dest.writeString(this.catName_hn);
                dest.writeString(this.catImage_en);
                dest.writeString(this.catImage_hn);
                dest.writeString(this.epaper_url);
                dest.writeString(this.epaper_sub_url);
                dest.writeInt(this.epaper_type);
                dest.writeList(this.editions);
            }

            protected EpapercategoriesBean(Parcel in) {
                this.catName_en = in.readString();
                this.catName_hn = in.readString();
                this.catImage_en = in.readString();
                this.catImage_hn = in.readString();
                this.epaper_url = in.readString();
                this.epaper_sub_url = in.readString();
                this.epaper_type = in.readInt();
                this.editions = new ArrayList<>();
                // Edition's class loader lets readList resolve the element class when rebuilding
                // each edition. As at the level above, the list is created first, so editions is
                // never null after reading.
                in.readList(this.editions, Edition.class.getClassLoader());
            }

            /**
             * Returns 0 to declare no special contents such as file descriptors. The other two
             * describeContents methods here do the same.
             */
            @Override
            public int describeContents() {
                return 0;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on to the nested object and writes it along with its class
        // name, which readParcelable in the constructor below uses.
        dest.writeParcelable(this.epaperitems, flags);
    }

    public ItemEpaperCategory() {
    }

    protected ItemEpaperCategory(Parcel in) {
        // Uses EpaperitemsBean's class loader so the class name written by writeParcelable can be
        // resolved to that class.
        this.epaperitems = in.readParcelable(EpaperitemsBean.class.getClassLoader());
    }
}

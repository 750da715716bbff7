/*
 * Groups three public lists of sale entries with two link strings. SaleDataModel entries start
 * with empty strings and zeros.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.ArrayList;

public class HomeSpecialSaleModel {

    /**
     * The three lists have no initializer and stay null until assigned, unlike moreAirUrl, which
     * starts as "".
     */
    public ArrayList<HomeSaleAirTicketModel> airTicketModels;

    public ArrayList<HomeSaleAirCardModel> airCardModelList;

    public ArrayList<SaleDataModel> saleDataList;

    public String moreUrl;

    public String moreAirUrl = "";



    public static class SaleDataModel {

        public String productCategory = "";

        public String imgUrl = "";

        public String jumpUrl = "";

        public String type = "";

        public double scroe = 0;

        public String destination = "";

        public String cityName = "";

        public int cityId = 0;

        public int durationDays = 0;

        public double originalPrice = 0;

        public double currentPrice = 0;
    }
}

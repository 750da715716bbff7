package ctrip.android.publicproduct.home.view.model;

import java.util.List;

/**
 * The order data sits in the nested Field object. fields stays null until setFields is called, so
 * getFields can return null.
 */
public class HomeOrderTipsOrderModel {
    private Field fields;

    public Field getFields() {
        return this.fields;
    }

    public void setFields(Field field) {
        this.fields = field;
    }

    /**
     * One flat set of string values. No field has an initializer, so any value not supplied stays
     * null, not empty. Which fields are filled depends entirely on the data supplied.
     */
    public static class Field {
        private String airlineIcon;
        private String airlineName;
        private String arrTerminal;
        private String arrivalAirport;
        private String arrivalAirportCode;
        private String arrivalCity;
        private String arrivalDateTime;
        private String arrivalDateTimeStr;
        private String arrivalFullDateTime;
        private String arrivalStation;
        private String boardingGate;
        private String carriageNo;
        private String checkInCounter;
        private String checkInDate;
        private String checkInDateStr;
        private String checkOutDate;
        private String checkOutDateStr;
        private String departureAirport;
        private String departureAirportCode;
        private String departureCity;
        private String departureDateTime;
        private String departureDateTimeStr;
        private String departureFullDateTime;
        private String departureStation;
        private String departureTimeStr;
        private String depTerminal;
        private String flightNo;
        private String flightState;
        private String hotelAddress;
        private String hotelLocalAddress;
        private String hotelName;
        private String lastCheckInTime;
        private String latitude;
        private String longitude;
        private String nightAmount;
        private String orderAirChangedStatus;
        private String orderAirChangedStatusName;
        private String orderChangeStatus;
        private String orderChangeStatusName;
        private String planArrivalDateTimeStr;
        private String planDepartureDateTimeStr;
        private String roomAmount;
        private String seatNo;
        private String sharedAirlineName;
        private String sharedFlightNo;
        private String ticketWindow;
        private String trainNumber;
        private String title;
        private String dateStr;
        private String timeStr;
        private String dateDescription;
        private String channelID;
        private String subChannelID;
        private String flightVarInfo;
        private String flightVarStatus;
        private String statusColor;
        private String jumpUrl;
        private String dateDiff;
        private String trainIcon;
        private String productID;
        private String ticketCheck;
        private String trainVarInfo;
        private String hotelNameEN;
        private String picUrl;
        private String carNo;
        private String carBrand;
        private String carLevel;
        private String toAddress;
        private String fromAddress;
        private String serviceTypeName;
        private String address;
        private String usageDate;
        private String departureDate;
        private String departureTitle;
        private String arriveTitle;


        /**
         * departureDateTimeStr, departureFullDateTime and departureDateTime are three separate
         * fields. departureDateTime is reached through getDeparturDateTime. Setting one never
         * updates the others.
         */
        public String getDepartureDateTimeStr() {
            return this.departureDateTimeStr;
        }

        public void setDepartureDateTimeStr(String str) {
            this.departureDateTimeStr = str;
        }

        public String getDepartureFullDateTime() {
            return this.departureFullDateTime;
        }

        public void setDepartureFullDateTime(String str) {
            this.departureFullDateTime = str;
        }

        /**
         * arrivalDateTimeStr, arrivalFullDateTime and arrivalDateTime are independent fields. None
         * of them is derived from another here.
         */
        public String getArrivalDateTimeStr() {
            return this.arrivalDateTimeStr;
        }

        public void setArrivalDateTimeStr(String str) {
            this.arrivalDateTimeStr = str;
        }

        public String getArrivalFullDateTime() {
            return this.arrivalFullDateTime;
        }

        public void setArrivalFullDateTime(String str) {
            this.arrivalFullDateTime = str;
        }

        public String getDepartureAirport() {
            return this.departureAirport;
        }

        public void setDepartureAirport(String str) {
            this.departureAirport = str;
        }

        public String getArrivalAirport() {
            return this.arrivalAirport;
        }

        public void setArrivalAirport(String str) {
            this.arrivalAirport = str;
        }

        public String getDepartureAirportCode() {
            return this.departureAirportCode;
        }

        public void setDepartureAirportCode(String str) {
            this.departureAirportCode = str;
        }

        public String getArrivalAirportCode() {
            return this.arrivalAirportCode;
        }

        public void setArrivalAirportCode(String str) {
            this.arrivalAirportCode = str;
        }

        public String getDepTerminal() {
            return this.depTerminal;
        }

        public void setDepTerminal(String str) {
            this.depTerminal = str;
        }

        public String getArrTerminal() {
            return this.arrTerminal;
        }

        public void setArrTerminal(String str) {
            this.arrTerminal = str;
        }

        public String getAirlineName() {
            return this.airlineName;
        }

        public void setAirlineName(String str) {
            this.airlineName = str;
        }

        public String getAirlineIcon() {
            return this.airlineIcon;
        }

        public void setAirlineIcon(String str) {
            this.airlineIcon = str;
        }

        public String getCheckInCounter() {
            return this.checkInCounter;
        }

        public void setCheckInCounter(String str) {
            this.checkInCounter = str;
        }

        public String getBoardingGate() {
            return this.boardingGate;
        }

        public void setBoardingGate(String str) {
            this.boardingGate = str;
        }

        public String getFlightNo() {
            return this.flightNo;
        }

        public void setFlightNo(String str) {
            this.flightNo = str;
        }

        public String getSharedFlightNo() {
            return this.sharedFlightNo;
        }

        public void setSharedFlightNo(String str) {
            this.sharedFlightNo = str;
        }

        public String getSharedAirlineName() {
            return this.sharedAirlineName;
        }

        public void setSharedAirlineName(String str) {
            this.sharedAirlineName = str;
        }

        public String getLastCheckInTime() {
            return this.lastCheckInTime;
        }

        public void setLastCheckInTime(String str) {
            this.lastCheckInTime = str;
        }

        public String getFlightState() {
            return this.flightState;
        }

        public void setFlightState(String str) {
            this.flightState = str;
        }

        public String getOrderChangeStatusName() {
            return this.orderChangeStatusName;
        }

        public void setOrderChangeStatusName(String str) {
            this.orderChangeStatusName = str;
        }

        /**
         * The status code and its display name are stored separately. Nothing here keeps
         * orderChangeStatus and orderChangeStatusName in step.
         */
        public String getOrderChangeStatus() {
            return this.orderChangeStatus;
        }

        public void setOrderChangeStatus(String str) {
            this.orderChangeStatus = str;
        }

        /**
         * As with orderChangeStatus, the code and its name are set independently and can disagree.
         */
        public String getOrderAirChangedStatus() {
            return this.orderAirChangedStatus;
        }

        public void setOrderAirChangedStatus(String str) {
            this.orderAirChangedStatus = str;
        }

        public String getOrderAirChangedStatusName() {
            return this.orderAirChangedStatusName;
        }

        public void setOrderAirChangedStatusName(String str) {
            this.orderAirChangedStatusName = str;
        }

        /**
         * The plan* values are separate from the departure and arrival times and are never copied
         * from them.
         */
        public String getPlanArrivalDateTimeStr() {
            return this.planArrivalDateTimeStr;
        }

        public void setPlanArrivalDateTimeStr(String str) {
            this.planArrivalDateTimeStr = str;
        }

        public String getPlanDepartureDateTimeStr() {
            return this.planDepartureDateTimeStr;
        }

        public void setPlanDepartureDateTimeStr(String str) {
            this.planDepartureDateTimeStr = str;
        }

        public String getCheckInDate() {
            return this.checkInDate;
        }

        public void setCheckInDate(String str) {
            this.checkInDate = str;
        }

        /**
         * checkInDate and checkInDateStr are independent, as are the check-out pair. Setting one
         * leaves the other unchanged.
         */
        public String getCheckInDateStr() {
            return this.checkInDateStr;
        }

        public void setCheckInDateStr(String str) {
            this.checkInDateStr = str;
        }

        public String getCheckOutDate() {
            return this.checkOutDate;
        }

        public void setCheckOutDate(String str) {
            this.checkOutDate = str;
        }

        public String getCheckOutDateStr() {
            return this.checkOutDateStr;
        }

        public void setCheckOutDateStr(String str) {
            this.checkOutDateStr = str;
        }

        public String getHotelAddress() {
            return this.hotelAddress;
        }

        public void setHotelAddress(String str) {
            this.hotelAddress = str;
        }

        public String getHotelName() {
            return this.hotelName;
        }

        public void setHotelName(String str) {
            this.hotelName = str;
        }

        public String getHotelLocalAddress() {
            return this.hotelLocalAddress;
        }

        public void setHotelLocalAddress(String str) {
            this.hotelLocalAddress = str;
        }

        /**
         * These counts are held as strings, so callers must parse them and handle null or
         * non-numeric text.
         */
        public String getNightAmount() {
            return this.nightAmount;
        }

        public void setNightAmount(String str) {
            this.nightAmount = str;
        }

        public String getRoomAmount() {
            return this.roomAmount;
        }

        public void setRoomAmount(String str) {
            this.roomAmount = str;
        }

        /**
         * Coordinates are held as strings with no parsing or range check here. A missing value is
         * null.
         */
        public String getLongitude() {
            return this.longitude;
        }

        public void setLongitude(String str) {
            this.longitude = str;
        }

        public String getLatitude() {
            return this.latitude;
        }

        public void setLatitude(String str) {
            this.latitude = str;
        }

        public String getDepartureStation() {
            return this.departureStation;
        }

        public void setDepartureStation(String str) {
            this.departureStation = str;
        }

        public String getArrivalStation() {
            return this.arrivalStation;
        }

        public void setArrivalStation(String str) {
            this.arrivalStation = str;
        }

        /**
         * These accessors read and write departureDateTime under the names getDeparturDateTime and
         * setDeparturDateTime. A search for getDepartureDateTime finds nothing.
         */
        public String getDeparturDateTime() {
            return this.departureDateTime;
        }

        public void setDeparturDateTime(String str) {
            this.departureDateTime = str;
        }

        public String getArrivalDateTime() {
            return this.arrivalDateTime;
        }

        public void setArrivalDateTime(String str) {
            this.arrivalDateTime = str;
        }

        public String getTrainNumber() {
            return this.trainNumber;
        }

        public void setTrainNumber(String str) {
            this.trainNumber = str;
        }

        public String getCarriageNo() {
            return this.carriageNo;
        }

        public void setCarriageNo(String str) {
            this.carriageNo = str;
        }

        public String getSeatNo() {
            return this.seatNo;
        }

        public void setSeatNo(String str) {
            this.seatNo = str;
        }

        public String getTicketWindow() {
            return this.ticketWindow;
        }

        public void setTicketWindow(String str) {
            this.ticketWindow = str;
        }

        public String getDepartureTimeStr() {
            return this.departureTimeStr;
        }

        public void setDepartureTimeStr(String str) {
            this.departureTimeStr = str;
        }

        public String getDepartureCity() {
            return this.departureCity;
        }

        public void setDepartureCity(String str) {
            this.departureCity = str;
        }

        public String getArrivalCity() {
            return this.arrivalCity;
        }

        public void setArrivalCity(String str) {
            this.arrivalCity = str;
        }

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String str) {
            this.title = str;
        }

        public String getDateStr() {
            return this.dateStr;
        }

        public void setDateStr(String str) {
            this.dateStr = str;
        }

        public String getTimeStr() {
            return this.timeStr;
        }

        public void setTimeStr(String str) {
            this.timeStr = str;
        }

        public String getDateDescription() {
            return this.dateDescription;
        }

        public void setDateDescription(String str) {
            this.dateDescription = str;
        }

        public String getChannelID() {
            return this.channelID;
        }

        public void setChannelID(String str) {
            this.channelID = str;
        }

        public String getSubChannelID() {
            return this.subChannelID;
        }

        public void setSubChannelID(String str) {
            this.subChannelID = str;
        }

        public String getFlightVarInfo() {
            return this.flightVarInfo;
        }

        public void setFlightVarInfo(String str) {
            this.flightVarInfo = str;
        }

        public String getFlightVarStatus() {
            return this.flightVarStatus;
        }

        public void setFlightVarStatus(String str) {
            this.flightVarStatus = str;
        }

        public String getStatusColor() {
            return this.statusColor;
        }

        public void setStatusColor(String str) {
            this.statusColor = str;
        }

        public String getJumpUrl() {
            return this.jumpUrl;
        }

        public void setJumpUrl(String str) {
            this.jumpUrl = str;
        }

        public String getDateDiff() {
            return this.dateDiff;
        }

        public void setDateDiff(String str) {
            this.dateDiff = str;
        }

        public String getTrainIcon() {
            return this.trainIcon;
        }

        public void setTrainIcon(String str) {
            this.trainIcon = str;
        }

        public String getProductID() {
            return this.productID;
        }

        public void setProductID(String str) {
            this.productID = str;
        }

        public String getTicketCheck() {
            return this.ticketCheck;
        }

        public void setTicketCheck(String str) {
            this.ticketCheck = str;
        }

        public String getTrainVarInfo() {
            return this.trainVarInfo;
        }

        public void setTrainVarInfo(String str) {
            this.trainVarInfo = str;
        }

        public String getHotelNameEN() {
            return this.hotelNameEN;
        }

        public void setHotelNameEN(String str) {
            this.hotelNameEN = str;
        }

        public String getPicUrl() {
            return this.picUrl;
        }

        public void setPicUrl(String str) {
            this.picUrl = str;
        }

        public String getCarNo() {
            return this.carNo;
        }

        public void setCarNo(String str) {
            this.carNo = str;
        }

        public String getCarBrand() {
            return this.carBrand;
        }

        public void setCarBrand(String str) {
            this.carBrand = str;
        }

        public String getCarLevel() {
            return this.carLevel;
        }

        public void setCarLevel(String str) {
            this.carLevel = str;
        }

        public String getToAddress() {
            return this.toAddress;
        }

        public void setToAddress(String str) {
            this.toAddress = str;
        }

        public String getFromAddress() {
            return this.fromAddress;
        }

        public void setFromAddress(String str) {
            this.fromAddress = str;
        }

        public String getServiceTypeName() {
            return this.serviceTypeName;
        }

        public void setServiceTypeName(String str) {
            this.serviceTypeName = str;
        }

        public String getAddress() {
            return this.address;
        }

        public void setAddress(String str) {
            this.address = str;
        }

        public String getUsageDate() {
            return this.usageDate;
        }

        public void setUsageDate(String str) {
            this.usageDate = str;
        }

        public String getDepartureDate() {
            return this.departureDate;
        }

        public void setDepartureDate(String str) {
            this.departureDate = str;
        }

        public String getDepartureTitle() {
            return this.departureTitle;
        }

        public void setDepartureTitle(String str) {
            this.departureTitle = str;
        }

        public String getArriveTitle() {
            return this.arriveTitle;
        }

        public void setArriveTitle(String str) {
            this.arriveTitle = str;
        }

        public static class HomeOrderFlightVarInfoEntity {
            public List<HomeOrderFlightVarInfoModel> flightVarInfoList;
        }

        public static class HomeOrderTrainVarInfoEntity {
            public List<HomeOrderFlightVarInfoModel> trainVarInfoList;
        }

        public static class HomeOrderFlightVarInfoModel {
            private String title;
            private String text;

            public String getTitle() {
                return this.title;
            }

            public void setTitle(String str) {
                this.title = str;
            }

            public String getText() {
                return this.text;
            }

            public void setText(String str) {
                this.text = str;
            }
        }
    }
}

/*
 * Holds the data behind one order tip as a plain mutable object: an outer wrapper holding a single
 * nested Field record. Field keeps a flat set of String properties covering flight, train, hotel
 * and car details, plus shared display values such as title, date, status color and a jump link.
 * Callers fill it through setters and read it back through getters; no method validates, converts
 * or derives any value. The nested entity classes hold lists of title/text pairs, and no Field
 * property refers to them.
 */
package ctrip.android.publicproduct.home.view.model;

import java.util.List;

/**
 * A holder for one Field reference; it keeps no other state.
 */
public class HomeOrderTipsOrderModel {
    /**
     * Starts null, because no constructor creates it; anyone reading getFields() must handle null
     * until setFields has been called.
     */
    private Field fields;

    /**
     * Returns the stored reference itself, so changes made through the returned Field are seen by
     * every holder of this model.
     */
    public Field getFields() {
        return this.fields;
    }

    /**
     * Accepts null and replaces any earlier Field outright; old and new values are never merged.
     */
    public void setFields(Field field) {
        this.fields = field;
    }

    /**
     * Being a static nested class, a Field can be created and used without an outer instance; its
     * implicit no-arg constructor leaves every property null.
     */
    public static class Field {
        /**
         * Every property is a String, including ones that read like numbers, codes or coordinates;
         * the class stores whatever text it is given, and any parsing or format check falls to the
         * code that reads it.
         */
        private String airlineIcon;
        private String airlineName;
        private String arrTerminal;
        private String arrivalAirport;
        private String arrivalAirportCode;
        private String arrivalCity;
        private String arrivalDateTime;
        /**
         * The plain, Str-suffixed and Full variants of the same moment are separate fields with
         * separate setters; setting one leaves the others unchanged, so callers that read several
         * forms must fill each of them.
         */
        private String arrivalDateTimeStr;
        private String arrivalFullDateTime;
        private String arrivalStation;
        private String boardingGate;
        private String carriageNo;
        private String checkInCounter;
        /**
         * checkInDate, checkOutDate and their Str counterparts follow the same rule, and no
         * ordering is enforced, so a check-out earlier than check-in is stored as given.
         */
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
        /**
         * Latitude and longitude are kept as text; a reader needing numbers must parse them and
         * handle null, empty or malformed values, for example Double.parseDouble on an empty
         * string throws NumberFormatException.
         */
        private String latitude;
        private String longitude;
        /**
         * nightAmount and roomAmount are also text, so arithmetic on them needs a parse step
         * first; a value such as "2" parses to 2, while null or "" makes Integer.parseInt throw
         * NumberFormatException.
         */
        private String nightAmount;
        /**
         * Each status is stored as a code and a name in two independent fields; nothing keeps the
         * pair consistent, so updating the code without the name leaves them mismatched.
         */
        private String orderAirChangedStatus;
        private String orderAirChangedStatusName;
        private String orderChangeStatus;
        private String orderChangeStatusName;
        /**
         * The plan times sit beside the departure and arrival time fields without any link between
         * them; any comparison is left to callers.
         */
        private String planArrivalDateTimeStr;
        private String planDepartureDateTimeStr;
        private String roomAmount;
        private String seatNo;
        /**
         * sharedAirlineName and sharedFlightNo are independent of airlineName and flightNo; none
         * of them is filled from another.
         */
        private String sharedAirlineName;
        private String sharedFlightNo;
        private String ticketWindow;
        private String trainNumber;
        private String title;
        private String dateStr;
        private String timeStr;
        private String dateDescription;
        /**
         * channelID and subChannelID are independent strings; a sub-channel may be set while
         * channelID is null, since no check ties them.
         */
        private String channelID;
        private String subChannelID;
        /**
         * flightVarInfo is a single String, distinct from the list-based
         * HomeOrderFlightVarInfoEntity below; this class performs no conversion between the two.
         */
        private String flightVarInfo;
        private String flightVarStatus;
        /**
         * statusColor is plain text with no format check; a reader that turns it into a color
         * value must cope with null or unparseable input.
         */
        private String statusColor;
        /**
         * jumpUrl is stored unchecked, so null, empty or malformed values pass through unchanged
         * to whoever reads it.
         */
        private String jumpUrl;
        /**
         * dateDiff is text as well, so comparing or sorting by it needs a parse step; plain string
         * order would put "10" before "9".
         */
        private String dateDiff;
        private String trainIcon;
        private String productID;
        private String ticketCheck;
        /**
         * trainVarInfo mirrors flightVarInfo: it is one String, and the list-based entity below is
         * never filled from it here.
         */
        private String trainVarInfo;
        private String hotelNameEN;
        private String picUrl;
        private String carNo;
        private String carBrand;
        private String carLevel;
        private String toAddress;
        private String fromAddress;
        private String serviceTypeName;
        /**
         * address is separate from hotelAddress and hotelLocalAddress; none falls back to another,
         * so a reader wanting one address must choose among them itself.
         */
        private String address;
        /**
         * usageDate and departureDate are further date strings that the class does not relate to
         * the date-time fields above.
         */
        private String usageDate;
        private String departureDate;
        private String departureTitle;
        private String arriveTitle;


        /**
         * Getters here and below return the stored reference unchanged; with no default values,
         * any property never set reads as null.
         */
        public String getDepartureDateTimeStr() {
            return this.departureDateTimeStr;
        }

        /**
         * Setters here and below overwrite without checks, so passing null clears a property and
         * repeated calls keep only the last value.
         */
        public void setDepartureDateTimeStr(String departureDateTimeStr) {
            this.departureDateTimeStr = departureDateTimeStr;
        }

        public String getDepartureFullDateTime() {
            return this.departureFullDateTime;
        }

        public void setDepartureFullDateTime(String departureFullDateTime) {
            this.departureFullDateTime = departureFullDateTime;
        }

        public String getArrivalDateTimeStr() {
            return this.arrivalDateTimeStr;
        }

        public void setArrivalDateTimeStr(String arrivalDateTimeStr) {
            this.arrivalDateTimeStr = arrivalDateTimeStr;
        }

        public String getArrivalFullDateTime() {
            return this.arrivalFullDateTime;
        }

        public void setArrivalFullDateTime(String arrivalFullDateTime) {
            this.arrivalFullDateTime = arrivalFullDateTime;
        }

        public String getDepartureAirport() {
            return this.departureAirport;
        }

        public void setDepartureAirport(String departureAirport) {
            this.departureAirport = departureAirport;
        }

        public String getArrivalAirport() {
            return this.arrivalAirport;
        }

        public void setArrivalAirport(String arrivalAirport) {
            this.arrivalAirport = arrivalAirport;
        }

        public String getDepartureAirportCode() {
            return this.departureAirportCode;
        }

        public void setDepartureAirportCode(String departureAirportCode) {
            this.departureAirportCode = departureAirportCode;
        }

        public String getArrivalAirportCode() {
            return this.arrivalAirportCode;
        }

        public void setArrivalAirportCode(String arrivalAirportCode) {
            this.arrivalAirportCode = arrivalAirportCode;
        }

        public String getDepTerminal() {
            return this.depTerminal;
        }

        public void setDepTerminal(String depTerminal) {
            this.depTerminal = depTerminal;
        }

        public String getArrTerminal() {
            return this.arrTerminal;
        }

        public void setArrTerminal(String arrTerminal) {
            this.arrTerminal = arrTerminal;
        }

        public String getAirlineName() {
            return this.airlineName;
        }

        public void setAirlineName(String airlineName) {
            this.airlineName = airlineName;
        }

        public String getAirlineIcon() {
            return this.airlineIcon;
        }

        public void setAirlineIcon(String airlineIcon) {
            this.airlineIcon = airlineIcon;
        }

        public String getCheckInCounter() {
            return this.checkInCounter;
        }

        public void setCheckInCounter(String checkInCounter) {
            this.checkInCounter = checkInCounter;
        }

        public String getBoardingGate() {
            return this.boardingGate;
        }

        public void setBoardingGate(String boardingGate) {
            this.boardingGate = boardingGate;
        }

        public String getFlightNo() {
            return this.flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getSharedFlightNo() {
            return this.sharedFlightNo;
        }

        public void setSharedFlightNo(String sharedFlightNo) {
            this.sharedFlightNo = sharedFlightNo;
        }

        public String getSharedAirlineName() {
            return this.sharedAirlineName;
        }

        public void setSharedAirlineName(String sharedAirlineName) {
            this.sharedAirlineName = sharedAirlineName;
        }

        public String getLastCheckInTime() {
            return this.lastCheckInTime;
        }

        public void setLastCheckInTime(String lastCheckInTime) {
            this.lastCheckInTime = lastCheckInTime;
        }

        public String getFlightState() {
            return this.flightState;
        }

        public void setFlightState(String flightState) {
            this.flightState = flightState;
        }

        public String getOrderChangeStatusName() {
            return this.orderChangeStatusName;
        }

        public void setOrderChangeStatusName(String orderChangeStatusName) {
            this.orderChangeStatusName = orderChangeStatusName;
        }

        public String getOrderChangeStatus() {
            return this.orderChangeStatus;
        }

        public void setOrderChangeStatus(String orderChangeStatus) {
            this.orderChangeStatus = orderChangeStatus;
        }

        public String getOrderAirChangedStatus() {
            return this.orderAirChangedStatus;
        }

        public void setOrderAirChangedStatus(String orderAirChangedStatus) {
            this.orderAirChangedStatus = orderAirChangedStatus;
        }

        public String getOrderAirChangedStatusName() {
            return this.orderAirChangedStatusName;
        }

        public void setOrderAirChangedStatusName(String orderAirChangedStatusName) {
            this.orderAirChangedStatusName = orderAirChangedStatusName;
        }

        public String getPlanArrivalDateTimeStr() {
            return this.planArrivalDateTimeStr;
        }

        public void setPlanArrivalDateTimeStr(String planArrivalDateTimeStr) {
            this.planArrivalDateTimeStr = planArrivalDateTimeStr;
        }

        public String getPlanDepartureDateTimeStr() {
            return this.planDepartureDateTimeStr;
        }

        public void setPlanDepartureDateTimeStr(String planDepartureDateTimeStr) {
            this.planDepartureDateTimeStr = planDepartureDateTimeStr;
        }

        public String getCheckInDate() {
            return this.checkInDate;
        }

        public void setCheckInDate(String checkInDate) {
            this.checkInDate = checkInDate;
        }

        public String getCheckInDateStr() {
            return this.checkInDateStr;
        }

        public void setCheckInDateStr(String checkInDateStr) {
            this.checkInDateStr = checkInDateStr;
        }

        public String getCheckOutDate() {
            return this.checkOutDate;
        }

        public void setCheckOutDate(String checkOutDate) {
            this.checkOutDate = checkOutDate;
        }

        public String getCheckOutDateStr() {
            return this.checkOutDateStr;
        }

        public void setCheckOutDateStr(String checkOutDateStr) {
            this.checkOutDateStr = checkOutDateStr;
        }

        public String getHotelAddress() {
            return this.hotelAddress;
        }

        public void setHotelAddress(String hotelAddress) {
            this.hotelAddress = hotelAddress;
        }

        public String getHotelName() {
            return this.hotelName;
        }

        public void setHotelName(String hotelName) {
            this.hotelName = hotelName;
        }

        public String getHotelLocalAddress() {
            return this.hotelLocalAddress;
        }

        public void setHotelLocalAddress(String hotelLocalAddress) {
            this.hotelLocalAddress = hotelLocalAddress;
        }

        public String getNightAmount() {
            return this.nightAmount;
        }

        public void setNightAmount(String nightAmount) {
            this.nightAmount = nightAmount;
        }

        public String getRoomAmount() {
            return this.roomAmount;
        }

        public void setRoomAmount(String roomAmount) {
            this.roomAmount = roomAmount;
        }

        public String getLongitude() {
            return this.longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return this.latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getDepartureStation() {
            return this.departureStation;
        }

        public void setDepartureStation(String departureStation) {
            this.departureStation = departureStation;
        }

        public String getArrivalStation() {
            return this.arrivalStation;
        }

        public void setArrivalStation(String arrivalStation) {
            this.arrivalStation = arrivalStation;
        }

        /**
         * The accessor pair for departureDateTime is spelled getDeparturDateTime and
         * setDeparturDateTime, which differs from the field name; callers, and any code that maps
         * properties by accessor name, must use this spelling.
         */
        public String getDeparturDateTime() {
            return this.departureDateTime;
        }

        public void setDeparturDateTime(String departureDateTime) {
            this.departureDateTime = departureDateTime;
        }

        public String getArrivalDateTime() {
            return this.arrivalDateTime;
        }

        public void setArrivalDateTime(String arrivalDateTime) {
            this.arrivalDateTime = arrivalDateTime;
        }

        public String getTrainNumber() {
            return this.trainNumber;
        }

        public void setTrainNumber(String trainNumber) {
            this.trainNumber = trainNumber;
        }

        public String getCarriageNo() {
            return this.carriageNo;
        }

        public void setCarriageNo(String carriageNo) {
            this.carriageNo = carriageNo;
        }

        public String getSeatNo() {
            return this.seatNo;
        }

        public void setSeatNo(String seatNo) {
            this.seatNo = seatNo;
        }

        public String getTicketWindow() {
            return this.ticketWindow;
        }

        public void setTicketWindow(String ticketWindow) {
            this.ticketWindow = ticketWindow;
        }

        public String getDepartureTimeStr() {
            return this.departureTimeStr;
        }

        public void setDepartureTimeStr(String departureTimeStr) {
            this.departureTimeStr = departureTimeStr;
        }

        public String getDepartureCity() {
            return this.departureCity;
        }

        public void setDepartureCity(String departureCity) {
            this.departureCity = departureCity;
        }

        public String getArrivalCity() {
            return this.arrivalCity;
        }

        public void setArrivalCity(String arrivalCity) {
            this.arrivalCity = arrivalCity;
        }

        /**
         * title, dateStr, timeStr and dateDescription are not tied to any one order kind; which
         * ones hold values is decided by whoever fills the object, and nothing here requires any
         * combination.
         */
        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDateStr() {
            return this.dateStr;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        public String getTimeStr() {
            return this.timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getDateDescription() {
            return this.dateDescription;
        }

        public void setDateDescription(String dateDescription) {
            this.dateDescription = dateDescription;
        }

        public String getChannelID() {
            return this.channelID;
        }

        public void setChannelID(String channelID) {
            this.channelID = channelID;
        }

        public String getSubChannelID() {
            return this.subChannelID;
        }

        public void setSubChannelID(String subChannelID) {
            this.subChannelID = subChannelID;
        }

        public String getFlightVarInfo() {
            return this.flightVarInfo;
        }

        public void setFlightVarInfo(String flightVarInfo) {
            this.flightVarInfo = flightVarInfo;
        }

        public String getFlightVarStatus() {
            return this.flightVarStatus;
        }

        public void setFlightVarStatus(String flightVarStatus) {
            this.flightVarStatus = flightVarStatus;
        }

        public String getStatusColor() {
            return this.statusColor;
        }

        public void setStatusColor(String statusColor) {
            this.statusColor = statusColor;
        }

        /**
         * Returns the link as stored, without trimming or decoding.
         */
        public String getJumpUrl() {
            return this.jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getDateDiff() {
            return this.dateDiff;
        }

        public void setDateDiff(String dateDiff) {
            this.dateDiff = dateDiff;
        }

        public String getTrainIcon() {
            return this.trainIcon;
        }

        public void setTrainIcon(String trainIcon) {
            this.trainIcon = trainIcon;
        }

        public String getProductID() {
            return this.productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public String getTicketCheck() {
            return this.ticketCheck;
        }

        public void setTicketCheck(String ticketCheck) {
            this.ticketCheck = ticketCheck;
        }

        public String getTrainVarInfo() {
            return this.trainVarInfo;
        }

        public void setTrainVarInfo(String trainVarInfo) {
            this.trainVarInfo = trainVarInfo;
        }

        public String getHotelNameEN() {
            return this.hotelNameEN;
        }

        public void setHotelNameEN(String hotelNameEN) {
            this.hotelNameEN = hotelNameEN;
        }

        public String getPicUrl() {
            return this.picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * The car properties share the same flat record as the flight, train and hotel ones;
         * nothing in this class prevents properties of several kinds from being set at once.
         */
        public String getCarNo() {
            return this.carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public String getCarBrand() {
            return this.carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public String getCarLevel() {
            return this.carLevel;
        }

        public void setCarLevel(String carLevel) {
            this.carLevel = carLevel;
        }

        public String getToAddress() {
            return this.toAddress;
        }

        public void setToAddress(String toAddress) {
            this.toAddress = toAddress;
        }

        public String getFromAddress() {
            return this.fromAddress;
        }

        public void setFromAddress(String fromAddress) {
            this.fromAddress = fromAddress;
        }

        public String getServiceTypeName() {
            return this.serviceTypeName;
        }

        public void setServiceTypeName(String serviceTypeName) {
            this.serviceTypeName = serviceTypeName;
        }

        public String getAddress() {
            return this.address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getUsageDate() {
            return this.usageDate;
        }

        public void setUsageDate(String usageDate) {
            this.usageDate = usageDate;
        }

        public String getDepartureDate() {
            return this.departureDate;
        }

        public void setDepartureDate(String departureDate) {
            this.departureDate = departureDate;
        }

        public String getDepartureTitle() {
            return this.departureTitle;
        }

        public void setDepartureTitle(String departureTitle) {
            this.departureTitle = departureTitle;
        }

        public String getArriveTitle() {
            return this.arriveTitle;
        }

        public void setArriveTitle(String arriveTitle) {
            this.arriveTitle = arriveTitle;
        }

        /**
         * A public list field with no accessors, null until assigned; readers must null-check it
         * before iterating, and since the list is held by reference, changes made through another
         * reference show here.
         */
        public static class HomeOrderFlightVarInfoEntity {
            public List<HomeOrderFlightVarInfoModel> flightVarInfoList;
        }

        /**
         * Reuses HomeOrderFlightVarInfoModel as its element type, so train and flight variation
         * lists share one title/text shape; like its sibling, the public list starts null.
         */
        public static class HomeOrderTrainVarInfoEntity {
            public List<HomeOrderFlightVarInfoModel> trainVarInfoList;
        }

        /**
         * A title/text pair stored as two unchecked Strings; both start null, and either can be
         * set without the other.
         */
        public static class HomeOrderFlightVarInfoModel {
            private String title;
            private String text;

            public String getTitle() {
                return this.title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getText() {
                return this.text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}

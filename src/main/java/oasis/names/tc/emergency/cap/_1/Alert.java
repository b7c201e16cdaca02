/*
 * JAXB binding for a CAP 1.2 alert, nested four levels deep: an Alert holds header strings, a code
 * list and a list of Info blocks; each Info holds its own strings plus lists of EventCode,
 * Parameter, Resource and Area; each Area holds Geocode pairs. Field access lets JAXB read and
 * write the protected fields directly, so single values get only setters and repeated values get
 * only getters that create the list on first use and return it live. Nothing here validates
 * values, and each string is written out exactly as set.
 */
package oasis.names.tc.emergency.cap._1;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the CAP 1.2 alert element, with its info, area, eventCode, parameter and
 * resource blocks as nested classes, in CAP 1.2 element order.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "identifier",
    "sender",
    "sent",
    "status",
    "msgType",
    "source",
    "scope",
    "restriction",
    "addresses",
    "code",
    "note",
    "references",
    "incidents",
    "info"
})
@XmlRootElement(name = "alert")
public class Alert {

    // Each field becomes a child element of the same name in the CAP namespace set by
    // package-info; a field left null writes no element, which is how optional CAP elements are
    // left out.
    protected String identifier;
    protected String sender;
    // sent is kept as a plain string, so the caller must supply the full date-time text and JAXB
    // writes it unchanged.
    protected String sent;
    protected String status;
    protected String msgType;
    protected String source;
    protected String scope;
    protected String restriction;
    protected String addresses;
    // A repeated element: each string in code becomes its own code element, so two entries give
    // two code elements, and an empty or never-created list gives none.
    protected List<String> code;
    protected String note;
    protected String references;
    protected String incidents;
    // Holds the info blocks; there is no setter, so the only way to add one is through the list
    // returned by getInfo.
    protected List<Alert.Info> info;

    // Setters simply store the reference; setting null again removes the element from the output.
    public void setIdentifier(String value) {
        this.identifier = value;
    }

    public void setSender(String value) {
        this.sender = value;
    }

    public void setSent(String value) {
        this.sent = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setMsgType(String value) {
        this.msgType = value;
    }

    public void setSource(String value) {
        this.source = value;
    }

    public void setScope(String value) {
        this.scope = value;
    }

    public void setRestriction(String value) {
        this.restriction = value;
    }

    public void setAddresses(String value) {
        this.addresses = value;
    }

    /**
     * Gets the value of the code property, a live list created on first use.
     * 
     */
    public List<String> getCode() {
        // Creating the list here means callers can add to it without a null check, and because the
        // same list is kept in the field, later additions still reach the marshaller.
        if (code == null) {
            code = new ArrayList<String>();
        }
        return this.code;
    }

    public void setNote(String value) {
        this.note = value;
    }

    public void setReferences(String value) {
        this.references = value;
    }

    public void setIncidents(String value) {
        this.incidents = value;
    }

    /**
     * Gets the value of the info property, a live list created on first use.
     * 
     */
    public List<Alert.Info> getInfo() {
        // Same lazy creation as getCode; each Info added to this list is written as one info
        // element, in list order.
        if (info == null) {
            info = new ArrayList<Alert.Info>();
        }
        return this.info;
    }


    /**
     * <p>Java class for the info block of an alert.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "language",
        "category",
        "event",
        "responseType",
        "urgency",
        "severity",
        "certainty",
        "audience",
        "eventCode",
        "effective",
        "onset",
        "expires",
        "senderName",
        "headline",
        "description",
        "instruction",
        "web",
        "contact",
        "parameter",
        "resource",
        "area"
    })
    public static class Info {

        // Info follows the same scheme as Alert: single values through setters, repeated values
        // through lazily created lists.
        protected String language;
        // category and responseType are repeated strings, one element per list entry.
        protected List<String> category;
        protected String event;
        protected List<String> responseType;
        protected String urgency;
        protected String severity;
        protected String certainty;
        protected String audience;
        // eventCode, parameter and resource hold the nested classes below; each entry is written
        // as one element of that name.
        protected List<Alert.Info.EventCode> eventCode;
        protected String effective;
        protected String onset;
        protected String expires;
        protected String senderName;
        protected String headline;
        protected String description;
        // The element name comes from this field, so it is written as instruction, in the
        // singular.
        protected String instruction;
        protected String web;
        protected String contact;
        protected List<Alert.Info.Parameter> parameter;
        protected List<Alert.Info.Resource> resource;
        // area is last in propOrder, so all area elements follow the resources.
        protected List<Alert.Info.Area> area;

        public void setLanguage(String value) {
            this.language = value;
        }

        public List<String> getCategory() {
            if (category == null) {
                category = new ArrayList<String>();
            }
            return this.category;
        }

        public void setEvent(String value) {
            this.event = value;
        }

        public List<String> getResponseType() {
            if (responseType == null) {
                responseType = new ArrayList<String>();
            }
            return this.responseType;
        }

        public void setUrgency(String value) {
            this.urgency = value;
        }

        public void setSeverity(String value) {
            this.severity = value;
        }

        public void setCertainty(String value) {
            this.certainty = value;
        }

        public void setAudience(String value) {
            this.audience = value;
        }

        public List<Alert.Info.EventCode> getEventCode() {
            if (eventCode == null) {
                eventCode = new ArrayList<Alert.Info.EventCode>();
            }
            return this.eventCode;
        }

        public void setEffective(String value) {
            this.effective = value;
        }

        public void setOnset(String value) {
            this.onset = value;
        }

        public void setExpires(String value) {
            this.expires = value;
        }

        public void setSenderName(String value) {
            this.senderName = value;
        }

        public void setHeadline(String value) {
            this.headline = value;
        }

        public void setDescription(String value) {
            this.description = value;
        }

        public void setInstruction(String value) {
            this.instruction = value;
        }

        public void setWeb(String value) {
            this.web = value;
        }

        public void setContact(String value) {
            this.contact = value;
        }

        public List<Alert.Info.Parameter> getParameter() {
            if (parameter == null) {
                parameter = new ArrayList<Alert.Info.Parameter>();
            }
            return this.parameter;
        }

        public List<Alert.Info.Resource> getResource() {
            if (resource == null) {
                resource = new ArrayList<Alert.Info.Resource>();
            }
            return this.resource;
        }

        // Areas are written in the order they sit in this list.
        public List<Alert.Info.Area> getArea() {
            if (area == null) {
                area = new ArrayList<Alert.Info.Area>();
            }
            return this.area;
        }


        /**
         * <p>Java class for the area block of an info.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "areaDesc",
            "polygon",
            "circle",
            "geocode",
            "altitude",
            "ceiling"
        })
        public static class Area {

            // areaDesc is the first element of each area; polygon, circle and geocode may repeat.
            protected String areaDesc;
            protected List<String> polygon;
            // Each circle string is written as given, with no parsing; a value such as
            // 38.54,-121.74 5 comes out as one circle element with that exact text.
            protected List<String> circle;
            protected List<Alert.Info.Area.Geocode> geocode;
            // altitude and ceiling are decimals written as their decimal text, so new
            // BigDecimal("12.5") gives an altitude element with text 12.5.
            protected BigDecimal altitude;
            protected BigDecimal ceiling;

            public void setAreaDesc(String value) {
                this.areaDesc = value;
            }

            public List<String> getPolygon() {
                if (polygon == null) {
                    polygon = new ArrayList<String>();
                }
                return this.polygon;
            }

            public List<String> getCircle() {
                if (circle == null) {
                    circle = new ArrayList<String>();
                }
                return this.circle;
            }

            // Geocode entries come after polygon and circle and before altitude in each area, as
            // propOrder puts them.
            public List<Alert.Info.Area.Geocode> getGeocode() {
                if (geocode == null) {
                    geocode = new ArrayList<Alert.Info.Area.Geocode>();
                }
                return this.geocode;
            }

            public void setAltitude(BigDecimal value) {
                this.altitude = value;
            }

            public void setCeiling(BigDecimal value) {
                this.ceiling = value;
            }


            /**
             * <p>Java class for a geocode of an area: a valueName and its value.
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "valueName",
                "value"
            })
            public static class Geocode {

                // valueName is written before value, as propOrder sets; both are plain strings, so
                // a code such as 006113 keeps its leading zeros.
                protected String valueName;
                protected String value;

                public void setValueName(String value) {
                    this.valueName = value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

            }

        }


        /**
         * <p>Java class for an eventCode of an info: a valueName and its value.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "valueName",
            "value"
        })
        public static class EventCode {

            // EventCode has the same valueName-then-value shape as Geocode; the element name
            // eventCode comes from the Info field that holds it.
            protected String valueName;
            protected String value;

            public void setValueName(String value) {
                this.valueName = value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }


        /**
         * <p>Java class for a parameter of an info: a valueName and its value.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "valueName",
            "value"
        })
        public static class Parameter {

            // Parameter pairs are written one parameter element each, after contact and before
            // resource.
            protected String valueName;
            protected String value;

            public void setValueName(String value) {
                this.valueName = value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }


        /**
         * <p>Java class for a resource of an info.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "resourceDesc",
            "mimeType",
            "size",
            "uri",
            "derefUri",
            "digest"
        })
        public static class Resource {

            // Resource fields are written in propOrder order; any left null are simply left out.
            protected String resourceDesc;
            protected String mimeType;
            // size is a BigInteger, written as whole-number text.
            protected BigInteger size;
            protected String uri;
            protected String derefUri;
            // digest is stored as a string and written unchanged; nothing here computes it.
            protected String digest;

            public void setResourceDesc(String value) {
                this.resourceDesc = value;
            }

            public void setMimeType(String value) {
                this.mimeType = value;
            }

            public void setSize(BigInteger value) {
                this.size = value;
            }

            public void setUri(String value) {
                this.uri = value;
            }

            public void setDerefUri(String value) {
                this.derefUri = value;
            }

            public void setDigest(String value) {
                this.digest = value;
            }

        }

    }

}

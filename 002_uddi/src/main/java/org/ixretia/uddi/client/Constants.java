package org.ixretia.uddi.client;

/**
 * This is the Constants class with serveral definitions of values used within UDDI.
 */


public class Constants {

    /**
     * This is a indication of the netaddress where to get UUID numbers from.
     */
    public static final String NET_ADDRESS = "123456789012";

    /**
     * This is a indication that the current instance is a client running situation.
     */
    public static final int CLIENT_RUNNING = 0;

    /**
     * This is a indication that we are running in server mode.
     */
    public static final int SERVER_RUNNING = 1;

    /**
     * Starts as CLIENT_RUNNING (0). It is not final, so one assignment switches the mode for every
     * class that reads it.
     */
    public static int SERVER_FLAG = 0;

    /**
     * This is an internal contant to indicate that the version cannot be determined.
     */
    public static final int VERSION_UNKNOWN = -1;

    /**
     * This is an internal constant to indicate that the version with a namespace
     * of urn:uddi-org:api can be determined.
     */
    public static final int VERSION_URN_UDDI_ORG_API = 0;

    /**
     * This is an internal constant to indicate that the version with the
     * namespace of urn:uddi-org:api can be determined.  Note that "V1" is the
     * same as "URN_UDDI_ORG_API"
     */
    public static final int VERSION_URN_UDDI_ORG_API_V1 = 0;

    /**
     * This is an internal constant to indicate that the version with the
     * namespace of urn:uddi-org:api_v2 can be determined.
     */
    public static final int VERSION_URN_UDDI_ORG_API_V2 = 1;

    /**
     * Also usable as an index into the L_ length arrays below, where it selects the V2 column.
     */
    public static final int VERSION_DEFAULT = VERSION_URN_UDDI_ORG_API_V2;

    /**
     * This is an internal constant to indicate that the version with the
     * namespace of urn:uddi-org:api_v3 can be determined.
     */
    public static final int VERSION_URN_UDDI_ORG_API_V3 = 2;

    /**
     * This is a generic string used to represent the version 1 UDDI specification.
     */
    public final static String GENERIC_V1 = "1.0";

     /**
     * This is a generic string used to represent the version 2 UDDI specification.
     */
    public final static String GENERIC_V2 = "2.0";

    public final static String ENVELOPE_NAMESPACE = "http://schemas.xmlsoap.org/soap/envelope/";
    /**
     * These correspond to VERSION_URN_UDDI_ORG_API_V1 (0) and VERSION_URN_UDDI_ORG_API_V2 (1).
     */
    public final static String UDDI_NAMESPACE_V1 = "urn:uddi-org:api";
    public final static String UDDI_NAMESPACE_V2 = "urn:uddi-org:api_v2";
    public final static String UDDI_NAMESPACE_CUSTODY_TRANSFER = "urn:uddi-org:custody_v2";

    /**
     * These are integer values representing the status to apply to either a Search,
     * Find, or Get request .
     */
    public final static int NONE = 0x00000000;
    /**
     * Each type is a distinct bit, so types can be combined with |. ALL_STRUCTURES is 1|2|4|8 =
     * 0xF.
     */
    public final static int BUSINESSENTITY = 0x00000001;
    public final static int BUSINESSSERVICE = 0x00000002;
    public final static int TMODEL = 0x00000004;
    public final static int BINDINGTEMPLATE = 0x00000008;
    public final static int ALL_STRUCTURES = 0x0000000F;

    /**
     * All 32 bits are set (value -1), so a bitwise test against any flag above succeeds.
     */
    public final static int UNSPECIFIED = 0xFFFFFFFF;

    /**
     * These are used to control the outcome of a CategoryBag.
     */
    public static final int CATEGORIZATION = 0x00000001;
    public static final int IDENTIFIER = 0x00000002;
    /**
     * CATEGORIZATION | IDENTIFIER = 1|2 = 3.
     */
    public static final int ALL_CATEGORIZATION = 0x00000003;

    /**
     * These are used to control checkedStatus and unCheckedStatus.
     */
    public static final int CHECKED = 0x00000001;
    /**
     * Separate bits, so CHECKED | UNCHECKED gives 3 to select both.
     */
    public static final int UNCHECKED = 0x00000002;


    /**
     * Maximum lengths of elements, one entry per UDDI version in the order
     * V1, V2, V3 (matching the VERSION_URN_UDDI_ORG_API_* values).
     */
    public static final int[] L_ACCESS_POINT = {255, 255, 4096};
    /**
     * Each L_ array, including the one above, is indexed by a VERSION_URN_UDDI_ORG_API_* value.
     * For example, L_NAME[VERSION_URN_UDDI_ORG_API_V2] is 255, while the V1 entry is 128.
     * VERSION_UNKNOWN (-1) must be resolved to a real version first, or indexing throws
     * ArrayIndexOutOfBoundsException. The arrays are public, so any caller can overwrite an
     * element.
     */
    public static final int[] L_ADDRESS_LINE = {40, 80, 80};
    public static final int[] L_AUTH_INFO = {4096, 4096, 0};
    public static final int[] L_AUTHORIZED_NAME = {64, 255, 255};
    public static final int[] L_BINDING_KEY = {36, 36, 255};
    public static final int[] L_BUSINESS_KEY = {36, 36, 255};
    public static final int[] L_BASE_KEY = {36, 36, 255};
    public static final int[] L_DESCRIPTION = {255 ,255,255};
    public static final int[] L_DISCOVERY_URL = {255,255, 4096};
    public static final int[] L_EMAIL = {128,255,255};
    public static final int[] L_HOSTING_REDIRECTOR = {41,41,255};
    public static final int[] L_INSTANCE_PARMS = {255,255,8192};
    public static final int[] L_KEY_NAME = {128,255,255};
    public static final int[] L_KEY_TYPE= {16,16,0};
    public static final int[] L_KEY_VALUE = {128,255,255};
    public static final int[] L_NAME = {128,255,255};
    public static final int[] L_OVERVIEW_URL = {255,255,4096};
    public static final int[] L_OPERATOR = {48,255,0};
    public static final int[] L_PERSON_NAME = {32,255,255};
    public static final int[] L_PHONE = {50,50,50};
    public static final int[] L_SERVICE_KEY = {36,36,255};
    public static final int[] L_SORT_CODE = {10,10,10};
    public static final int[] L_TMODEL_KEY = {41,41,255};
    public static final int[] L_UPLOAD_REGISTER = {255,255,0};
    public static final int[] L_URL_TYPE = {16,16, 0};

    public static final int[] L_USE_TYPE = {32,255, 255};
    public static final int[] L_UUID = {36,36, 0};

    /**
     * The constants beginning with L_ACCOUNT are used by the client for account management, those are
     * constants that equate to limits enforced by the server.
     */
    public static final int L_ACCOUNT_PASSWORD = 32;
    /**
     * These account limits are single values, the same for every UDDI version.
     */
    public static final int L_ACCOUNT_NAME = 255;
    public static final int L_ACCOUNT_EMAIL = 255;
    public static final int L_ACCOUNT_PHONE = 50;
    public static final int L_ACCOUNT_ADDRESS = 1024;
    public static final int L_ACCOUNT_CITY = 128;
    public static final int L_ACCOUNT_STATEPROVINCE = 64;
    public static final int L_ACCOUNT_COUNTRY = 64;
    public static final int L_ACCOUNT_ZIP = 50;

    /**
     * Limits to sizes of structures are contained in Size Limits.  These are
     * maximum value defaults for number of entries.  If the type in use has
     * no maximum, the value is set to -1.
     */
    public static int S_ACL_BAG = -1;
    /**
     * These are not final. A value of -1 means no maximum, so a count check applies only when the
     * value is 0 or more. Assigning here changes the limit for every caller.
     */
    public static int S_ADDRESS_LINES = -1;
    public static int S_ADDRESSES = -1;
    public static int S_BINDING_TEMPLATES = -1;
    public static int S_BUSINESS_ENTITIES = -1;
    public static int S_BUSINESS_ENTITY_EXTS = -1;
    public static int S_BUSINESS_SERVICES = -1;
    public static int S_CATEGORY_BAG = -1;
    public static int S_CONTACTS = -1;
    public static int S_DESCRIPTIONS = -1;
    public static int S_DISCOVERY_URLS = -1;
    public static int S_EMAILS = -1;
    public static int S_IDENTIFIER_BAG = -1;
    public static int S_PHONES = -1;
    public static int S_TMODEL_INSTANCE_DETAILS = -1;
    public static int S_TMODELS = -1;
    public static int S_TMODEL_BAG = -1;
    public static int S_NAMES = -1;

    /**
     * This is a pre-defined keyWord string to indicate a Keyword=General.
     */
    public static final String GENERAL_KEYWORDS = "uuid:a035a07c-f362-44dd-8f95-e2b134bf43b4";

}

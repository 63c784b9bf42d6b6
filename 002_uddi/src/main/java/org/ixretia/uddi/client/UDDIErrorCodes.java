/*
 * Holds the UDDI error numbers as int constants and turns a number into one of two strings.
 * getCode returns a fixed symbolic name, and getMessage returns text read through
 * UDDIResourceBundle. Both methods switch over the same constants, so they recognise the same set
 * of numbers, and a number outside that set yields null from either. The class keeps no state and
 * is a pure lookup. UDDIException uses E_SUCCESS as its default number.
 */
package org.ixretia.uddi.client;

public class UDDIErrorCodes {
	/**
	 * Each constant is also a case label in getCode and getMessage, so the values must stay
	 * distinct. Two constants with the same value would make those switches fail to compile with a
	 * duplicate case label. A new constant also needs a case in both switches, or both methods
	 * return null for it.
	 */
	public static final int E_ASSERTION_NOT_FOUND = 30000;

	public static final int E_AUTH_TOKEN_EXPIRED = 10110;

	public static final int E_AUTH_TOKEN_REQUIRED = 10120;

	public static final int E_ACCOUNT_LIMIT_EXCEEDED = 10160;

	public static final int E_BUSY = 10400;

	public static final int E_CATEGORIZATION_NOT_ALLOWED = 20100;

	public static final int E_FATAL_ERROR = 10500;

	public static final int E_INVALID_KEY_PASSED = 10210;

	public static final int E_INVALID_PROJECTION = 20230;

	public static final int E_INVALID_CATEGORY = 20000;

	public static final int E_INVALID_COMPLETION_STATUS = 30100;

	public static final int E_INVALID_URL_PASSED = 10220;

	public static final int E_INVALID_VALUE = 20200;

	public static final int E_KEY_RETIRED = 10310;

	public static final int E_LANGUAGE_ERROR = 10060;
	
	public static final int E_MESSAGE_TOO_LARGE = 30110;

	public static final int E_NAME_TOO_LONG = 10020;

	public static final int E_OPERATOR_MISMATCH = 10130;

	public static final int E_PUBLISHER_CANCELLED = 30220;

	public static final int E_REQUEST_DENIED = 30210;

	public static final int E_REQUEST_TIMEOUT = 20240;

	public static final int E_SECRET_UNKNOWN = 30230;

	/**
	 * Zero is a real code with its own name and message, not a missing value.
	 * UDDIException.DEFAULT_ERRNO is set to this constant.
	 */
	public static final int E_SUCCESS = 0;

	public static final int E_TOKEN_ALREADY_EXISTS = 40070;

	public static final int E_TOO_MANY_OPTIONS = 10030;

	public static final int E_TRANSFER_ABORTED = 30200;



	public static final int E_UNRECOGNIZED_VERSION = 10040;

	public static final int E_UNKNOWN_USER = 10150;

	public static final int E_UNSUPPORTED = 10050;

	public static final int E_UNVALIDATABLE = 20220;

	public static final int E_USER_MISMATCH = 10140;

	public static final int E_VALUE_NOT_ALLOWED = 20210;

	public static final int E_INVALID_PARAMETER = 10501;

	public static final int E_HISTORY_DATA_NOT_AVAILABLE = 40010;

	public static final int E_INVALID_COMBINATION = 40500;

	public static final int E_KEY_UNAVAILABLE = 40100;

	public static final int E_NO_VALUES_AVAILABLE = 40200;

	public static final int E_RESULT_SET_TOO_LARGE = 40300;

	public static final int E_TRANSFER_NOT_ALLOWED = 40600;

	public static final int E_UNACCEPTABLE_SIGNATURE = 40400;

	/**
	 * Several constants are declared out of numeric order. The lookups do not depend on
	 * declaration order, because a switch matches each label by value.
	 */
	public static final int E_INTERCEPTOR_ERROR = 40004;

	/**
	 * Maps a number to its error code name, matched case-sensitively. There is no default branch,
	 * so any unlisted number returns null.
	 */
	public static String getCode(int errno) {
		String code = null;
		// Example: getCode(10110) matches E_AUTH_TOKEN_EXPIRED and returns "E_authTokenExpired".
		// getCode(10111) matches no label, so it reaches the return with code still null.
		switch (errno) {
		case E_ASSERTION_NOT_FOUND:
			code = "E_assertionNotFound";
			break;
		case E_AUTH_TOKEN_EXPIRED:
			code = "E_authTokenExpired";
			break;
		case E_AUTH_TOKEN_REQUIRED:
			code = "E_authTokenRequired";
			break;
		case E_ACCOUNT_LIMIT_EXCEEDED:
			code = "E_accountLimitExceeded";
			break;
		case E_BUSY:
			code = "E_busy";
			break;
		case E_CATEGORIZATION_NOT_ALLOWED:
			code = "E_categorizationNotAllowed";
			break;
		case E_FATAL_ERROR:
			code = "E_fatalError";
			break;
		case E_INVALID_CATEGORY:
			code = "E_invalidCategory";
			break;
		case E_INVALID_COMPLETION_STATUS:
			code = "E_invalidCompletionStatus";
			break;
		case E_INVALID_KEY_PASSED:
			code = "E_invalidKeyPassed";
			break;
		case E_INVALID_PROJECTION:
			code = "E_invalidProjection";
			break;
		case E_INVALID_URL_PASSED:
			code = "E_invalidURLPassed";
			break;
		case E_INVALID_VALUE:
			code = "E_invalidValue";
			break;
		case E_KEY_RETIRED:
			code = "E_keyRetired";
			break;
		case E_LANGUAGE_ERROR:
			code = "E_languageError";
			break;
		case E_MESSAGE_TOO_LARGE:
			code = "E_messageTooLarge";
			break;
		case E_NAME_TOO_LONG:
			code = "E_nameTooLong";
			break;
		case E_OPERATOR_MISMATCH:
			code = "E_operatorMismatch";
			break;
		case E_PUBLISHER_CANCELLED:
			code = "E_publisherCancelled";
			break;
		case E_REQUEST_DENIED:
			code = "E_requestDenied";
			break;
		case E_REQUEST_TIMEOUT:
			code = "E_requestTimeout";
			break;
		case E_SECRET_UNKNOWN:
			code = "E_secretUnknown";
			break;
		// Zero is matched like any other number, so getCode(0) returns "E_success" rather than
		// null.
		case E_SUCCESS:
			code = "E_success";
			break;
		case E_TOKEN_ALREADY_EXISTS:
			code = "E_tokenAlreadyExists";
			break;
		case E_TOO_MANY_OPTIONS:
			code = "E_tooManyOptions";
			break;
		case E_TRANSFER_ABORTED:
			code = "E_transferAborted";
			break;
		case E_UNRECOGNIZED_VERSION:
			code = "E_unrecognizedVersion";
			break;
		case E_UNKNOWN_USER:
			code = "E_unknownUser";
			break;
		case E_UNSUPPORTED:
			code = "E_unsupported";
			break;
		case E_UNVALIDATABLE:
			code = "E_unvalidatable";
			break;
		case E_USER_MISMATCH:
			code = "E_userMismatch";
			break;
		case E_VALUE_NOT_ALLOWED:
			code = "E_valueNotAllowed";
			break;
		// Both switches list the same 41 constants in the same order, ending with this one,
		// E_INVALID_PARAMETER and the 40000-range numbers. Keeping the order identical makes it
		// easy to check that every constant has a case in each method.
		case E_INTERCEPTOR_ERROR:
			code = "E_interceptorError";
			break;
		case E_INVALID_PARAMETER:
			code = "E_invalidParameter";
			break;
		case E_HISTORY_DATA_NOT_AVAILABLE:
			code = "E_historyDataNotAvailable";
			break;
		case E_INVALID_COMBINATION:
			code = "E_invalidCombination";
			break;
		case E_KEY_UNAVAILABLE:
			code = "E_keyUnvailable";
			break;
		case E_NO_VALUES_AVAILABLE:
			code = "E_noValuesAvailable";
			break;
		case E_RESULT_SET_TOO_LARGE:
			code = "E_resultSetTooLarge";
			break;
		case E_TRANSFER_NOT_ALLOWED:
			code = "E_transferNotAllowed";
			break;
		case E_UNACCEPTABLE_SIGNATURE:
			code = "E_unacceptableSignature";
			break;

		}
		// A caller that concatenates this result without a null check would print the text "null"
		// for an unrecognised number.
		return code;
	}

	/**
	 * Looks up the resource bundle text for a number. Each key must match a bundle entry exactly,
	 * including case. Note the lower-case "EXC_tokenAlreadyExists" among the capitalised keys.
	 * Unlisted numbers return null without touching the bundle.
	 */
	public static String getMessage(int errorCode) {
		// Unlike getCode, each matched case reads the bundle at call time. The text therefore
		// comes from whatever UDDIResourceBundle holds for the key, not from a literal in this
		// class.
		String desc = null;
		switch (errorCode) {
		case E_ASSERTION_NOT_FOUND:
			// Example: getMessage(30000) looks up "EXC_AssertionNotFound". The getCode name for
			// the same number, "E_assertionNotFound", differs in its prefix and in the case of its
			// first letter, so one cannot be turned into the other by swapping the prefix alone.
			desc = UDDIResourceBundle.getString("EXC_AssertionNotFound");
			break;
		case E_AUTH_TOKEN_EXPIRED:
			desc = UDDIResourceBundle.getString("EXC_AuthTokenExpired");
			break;
		case E_AUTH_TOKEN_REQUIRED:
			desc = UDDIResourceBundle.getString("EXC_AuthTokenRequired");
			break;
		case E_ACCOUNT_LIMIT_EXCEEDED:
			desc = UDDIResourceBundle.getString("EXC_AccountLimitExceeded");
			break;
		case E_BUSY:
			desc = UDDIResourceBundle.getString("EXC_Busy");
			break;
		case E_CATEGORIZATION_NOT_ALLOWED:
			desc = UDDIResourceBundle.getString("EXC_CategorizationNotAllowed");
			break;
		case E_FATAL_ERROR:
			desc = UDDIResourceBundle.getString("EXC_FatalError");
			break;
		case E_INVALID_CATEGORY:
			desc = UDDIResourceBundle.getString("EXC_InvalidCategory");
			break;
		case E_INVALID_COMPLETION_STATUS:
			desc = UDDIResourceBundle.getString("EXC_InvalidCompletionStatus");
			break;
		case E_INVALID_KEY_PASSED:
			desc = UDDIResourceBundle.getString("EXC_InvalidKeyPassed");
			break;
		case E_INVALID_PROJECTION:
			desc = UDDIResourceBundle.getString("EXC_InvalidProjection");
			break;
		case E_INVALID_URL_PASSED:
			// This key spells "Url", while getCode returns "E_invalidURLPassed" with "URL" in
			// capitals. The keys and names are separate literals, so a key built from the getCode
			// name would not match here.
			desc = UDDIResourceBundle.getString("EXC_InvalidUrlPassed");
			break;
		case E_INVALID_VALUE:
			desc = UDDIResourceBundle.getString("EXC_InvalidValue");
			break;
		case E_KEY_RETIRED:
			desc = UDDIResourceBundle.getString("EXC_KeyRetired");
			break;
		case E_LANGUAGE_ERROR:
			desc = UDDIResourceBundle.getString("EXC_LanguageError");
			break;
		case E_MESSAGE_TOO_LARGE:
			desc = UDDIResourceBundle.getString("EXC_MessageTooLarge");
			break;
		case E_NAME_TOO_LONG:
			desc = UDDIResourceBundle.getString("EXC_NameTooLong");
			break;
		case E_OPERATOR_MISMATCH:
			desc = UDDIResourceBundle.getString("EXC_OperatorMismatch");
			break;
		case E_PUBLISHER_CANCELLED:
			desc = UDDIResourceBundle.getString("EXC_PublisherCancelled");
			break;
		case E_REQUEST_DENIED:
			desc = UDDIResourceBundle.getString("EXC_RequestDenied");
			break;
		case E_REQUEST_TIMEOUT:
			desc = UDDIResourceBundle.getString("EXC_RequestTimeout");
			break;
		case E_SECRET_UNKNOWN:
			desc = UDDIResourceBundle.getString("EXC_SecretUnknown");
			break;
		case E_SUCCESS:
			desc = UDDIResourceBundle.getString("EXC_Success");
			break;
		case E_TOKEN_ALREADY_EXISTS:
			desc = UDDIResourceBundle.getString("EXC_tokenAlreadyExists");
			break;
		case E_TOO_MANY_OPTIONS:
			desc = UDDIResourceBundle.getString("EXC_TooManyOptions");
			break;
		case E_TRANSFER_ABORTED:
			desc = UDDIResourceBundle.getString("EXC_TransferAborted");
			break;
		case E_UNRECOGNIZED_VERSION:
			desc = UDDIResourceBundle.getString("EXC_UnrecognizedVersion");
			break;
		case E_UNKNOWN_USER:
			desc = UDDIResourceBundle.getString("EXC_UnknownUser");
			break;
		case E_UNSUPPORTED:
			desc = UDDIResourceBundle.getString("EXC_Unsupported");
			break;
		case E_UNVALIDATABLE:
			desc = UDDIResourceBundle.getString("EXC_Unvalidatable");
			break;
		case E_USER_MISMATCH:
			desc = UDDIResourceBundle.getString("EXC_UserMismatch");
			break;
		case E_VALUE_NOT_ALLOWED:
			desc = UDDIResourceBundle.getString("EXC_ValueNotAllowed");
			break;
		case E_INTERCEPTOR_ERROR:
			desc = UDDIResourceBundle.getString("EXC_InterceptorError");
			break;
		case E_INVALID_PARAMETER:
			desc = UDDIResourceBundle.getString("EXC_InvalidParameter");
			break;
		case E_HISTORY_DATA_NOT_AVAILABLE:
			desc = UDDIResourceBundle.getString("EXC_HistoryDataNotAvailable");
			break;
		case E_INVALID_COMBINATION:
			desc = UDDIResourceBundle.getString("EXC_InvalidCombination");
			break;
		case E_KEY_UNAVAILABLE:
			desc = UDDIResourceBundle.getString("EXC_KeyUnvailable");
			break;
		case E_NO_VALUES_AVAILABLE:
			desc = UDDIResourceBundle.getString("EXC_NoValuesAvailable");
			break;
		case E_RESULT_SET_TOO_LARGE:
			desc = UDDIResourceBundle.getString("EXC_ResultSetTooLarge");
			break;
		case E_TRANSFER_NOT_ALLOWED:
			desc = UDDIResourceBundle.getString("EXC_TransferNotAllowed");
			break;
		case E_UNACCEPTABLE_SIGNATURE:
			desc = UDDIResourceBundle.getString("EXC_UnacceptableSignature");
			break;
		}
		// Whatever UDDIResourceBundle.getString yielded for a matched key reaches the caller
		// unchanged.
		return desc;

	}
}

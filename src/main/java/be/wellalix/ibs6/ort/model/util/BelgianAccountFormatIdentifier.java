/*
 * Classifies an account string as one of the Belgian AccountFormat values, or UNKNOWN.
 * getAccountFormat branches on a leading "BE". If present, it compares the last three characters
 * with the given currency to choose between the currency-suffixed IBAN forms (IBAC, IBAY) and the
 * plain ones (IBAN, IBAM). Otherwise it tries the four BBAN forms in turn. Each form needs a regex
 * match and then passes the 12 account digits to modulo97CheckBBAN; IBAN forms also go through
 * moduloCheckIBAN.
 */
package be.wellalix.ibs6.ort.model.util;

import be.wellalix.ibs6.ort.model.pojo.AccountFormat;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * This class has a method to determine if a account number is of a certain
 * AccountFormat {@link AccountFormat}.
 *
 */
public class BelgianAccountFormatIdentifier {

        private static final String countryIsoCodeBelgium = "BE";
        private static final Pattern IBAN_PATTERN_BE =
            Pattern.compile("BE[0-9]{14}");
        /**
         * Spaced IBAN layout, for example "BE68 5390 0754 7034": groups of 2, 4, 4 and 4 digits
         * after BE.
         */
        private static final Pattern IBAM_PATTERN_BE =
            Pattern.compile("BE[0-9]{2}\\s[0-9]{4}\\s[0-9]{4}\\s[0-9]{4}");                                                                        
        private static final Pattern IBAC_PATTERN_BE =
            Pattern.compile("BE[0-9]{14}[A-Z]{3}");
        /**
         * Same spaced layout as IBAM, followed by a space and three capital letters for the
         * currency.
         */
        private static final Pattern IBAY_PATTERN_BE =
            Pattern.compile("BE[0-9]{2}\\s[0-9]{4}\\s[0-9]{4}\\s[0-9]{4}\\s[A-Z]{3}");                                                                        
        private static final Pattern BBAN_ELECTRONIC_PATTERN_BE =
            Pattern.compile("[0-9]{12}");
        private static final Pattern BBAN_PAPER_PATTERN_BE =
            Pattern.compile("[0-9]{3}-[0-9]{7}-[0-9]{2}");
        /**
         * Twelve digits followed by any text, including none; the length check in
         * isElectronicBBANWithCurrency then requires at least one extra character.
         */
        private static final Pattern BBAN_ELECTRONIC_PATTERN_BE_WITH_CURRENCY =
            Pattern.compile("[0-9]{12}.*");
        private static final Pattern BBAN_PAPER_PATTERN_BE_WITH_CURRENCY =
            Pattern.compile("[0-9]{3}-[0-9]{7}-[0-9]{2}.*");

        /**
         * A null representation, or one shorter than two characters, throws from substring. A "BE"
         * string also needs at least three characters for the currency substring. For
         * "BE68539007547034EUR" with currency "EUR", the suffix matches and the IBAC branch is
         * taken.
         */
        public static AccountFormat getAccountFormat(String representation, String currency) {
            String countryCode = representation.substring(0, 2);
            if (isBelgianCountryIsoCode(countryCode)) {
                String currencyInAccountRepresentation = 
                        representation.substring(representation.length() - 3, representation.length());            
                if (isValidCurrencyIsoCode(currencyInAccountRepresentation, currency)) {
                    if (isBelgianIBAC(representation)) {
                        return AccountFormat.IBAC;
                    } else if (isBelgianIBAY(representation)) {
                        return AccountFormat.IBAY;
                    } else { 
                        return AccountFormat.UNKNOWN;
                    }
                } else {
                    if (isBelgianIBAN(representation)) {
                        return AccountFormat.IBAN;
                    } else if (isBelgianIBAM(representation)) {
                        return AccountFormat.IBAM;
                    } else {
                        return AccountFormat.UNKNOWN;
                    }
                }
            } else {
                // Order matters: the exact 12-digit form is tried before the open-ended
                // with-currency patterns, which would also accept the same digits followed by
                // extra text.
                if (isElectronicBBAN(representation)) {
                    return AccountFormat.BE_L;
                } else if (isPaperBBAN(representation)) {
                    return AccountFormat.BE_M;
                } else if (isElectronicBBANWithCurrency(representation)) {
                    return AccountFormat.BE_E;
                } else if (isPaperBBANWithCurrency(representation)) {
                    return AccountFormat.BE_X;
                } else {
                    return AccountFormat.UNKNOWN;
                }
            }
        }

        private static boolean isBelgianIBAN(final String account) {
            if (!IBAN_PATTERN_BE.matcher(account).matches()) {
                return false;
            } else {
                return isValidBelgianIBAN(account);
            }

        }

        private static boolean isBelgianIBAC(final String account) {
            if (!IBAC_PATTERN_BE.matcher(account).matches()) {
                return false;
            } else {
                // Dropping the three currency letters leaves the 16-character IBAN that
                // isValidBelgianIBAN expects.
                return isValidBelgianIBAN(account.substring(0, account.length() - 3));
            }
        }
        
        private static boolean isBelgianIBAM(final String account) {
            if (!IBAM_PATTERN_BE.matcher(account).matches()) {
                return false;
            } else {
                //remove spaces and chech as normal IBAN
                return isValidBelgianIBAN(StringUtils.remove(account, ' '));
            }
        }
        
        private static boolean isBelgianIBAY(final String account) {
            if (!IBAY_PATTERN_BE.matcher(account).matches()) {
                return false;
            }
            else {
                //remove currency and spaces and chech as normal IBAN
                return isValidBelgianIBAN(StringUtils.remove(account.substring(0, account.length() - 3), ' '));
            }
        }
        
        private static boolean isElectronicBBAN(final String account) {
                if (!BBAN_ELECTRONIC_PATTERN_BE.matcher(account).matches()) {
                        return false;
                } else {
                        if (modulo97CheckBBAN(account)) {
                                return true;
                        } else {
                                return false;
                        }
                }

        }

        private static boolean isPaperBBAN(String account) {
                if (!BBAN_PAPER_PATTERN_BE.matcher(account).matches()) {
                        return false;
                } else {
                        //remove '-' and check
                        account = StringUtils.remove(account, "-");
                        if (modulo97CheckBBAN(account)) {
                                return true;
                        } else {
                                return false;
                        }
                }
        }
        
        private static boolean isElectronicBBANWithCurrency(String account) {
            if (!BBAN_ELECTRONIC_PATTERN_BE_WITH_CURRENCY.matcher(account).matches()) {
                    return false;
            } else {
                    // The guard keeps a bare 12-digit number out of BE_E; the characters after the
                    // digits are never checked.
                    if (account.length() > 12) {
                            return isElectronicBBAN(account.substring(0, 12));
                    }
            }
            return false;
        }

    private static boolean isPaperBBANWithCurrency(String account) {
            if (!BBAN_PAPER_PATTERN_BE_WITH_CURRENCY.matcher(account).matches()) {
                    return false;
            } else {
                    // 14 is the length of the paper layout, 3 + 1 + 7 + 1 + 2 characters.
                    if (account.length() > 14) {
                            return isPaperBBAN(account.substring(0, 14));
                    }
            }
            return false;
    }
        
        /**
         * The comparison is case-sensitive, so "be" is not treated as Belgian and falls through to
         * the BBAN checks.
         */
        private static boolean isBelgianCountryIsoCode(String country) {
            if (StringUtils.isAlpha(country)) {
                if (country.equals(countryIsoCodeBelgium))
                    return true;
            } 
            return false;
        }

        /**
         * A null currency fails isAlpha, so the caller falls back to the IBAN and IBAM checks.
         */
        private static boolean isValidCurrencyIsoCode(String currencyInAccountRepresentation, String currency) {
            if (StringUtils.isAlpha(currency)) {
                return currencyInAccountRepresentation.equals(currency);
            } else {
                return false;
            }
        }
    
        /**
         * The 16 characters are "BE", two IBAN check digits and the 12-digit BBAN; characters 4 to
         * 15 are that BBAN.
         */
        private static boolean isValidBelgianIBAN(final String accountNumberRepresentation) {
                // sanity check
                if (accountNumberRepresentation.length() != 16) {
                        return false;
                }
                // verify BBAN
                if (!modulo97CheckBBAN(accountNumberRepresentation.substring(4, 16))) {
                        return false;
                }
                if (!moduloCheckIBAN(accountNumberRepresentation)) {
                        return false;
                }
                return true;
        }
       
        /**
         * The caller must pass exactly 12 characters: the first ten digits form the account and
         * the last two its check digits.
         */
        private static boolean modulo97CheckBBAN(final String valueToBeTested) {
        // check that the string must be numeric
        if (!StringUtils.isNumeric(valueToBeTested)) {
            return false;
        }
        final String part1 = valueToBeTested.substring(0, 10);
        final long lPart1 = Long.parseLong(part1);

        final String part2 = valueToBeTested.substring(10, 12);
        final int iPart2 = Integer.parseInt(part2);

        // For 539007547034: 5390075470 % 97 = 34, which equals the last two digits, so the check
        // passes.
        long iRest = lPart1 % 97;

        // A remainder of 0 is written as check digits 97, never 00, so it is mapped before
        // comparing.
        if (iRest == 0) {
                iRest = 97;
        }

        return (iRest == iPart2);
    }
        
    /**
     * Applies the IBAN check by moving the country code and check digits behind the BBAN. Each
     * letter is converted with radix 36, so B is 11 and E is 14, and "BE" becomes 1114.
     */
    private static boolean moduloCheckIBAN(final String account) {
        final int countryCodeNumeric = Integer.parseInt(""
                + Character.digit(account.charAt(0),
                        Character.MAX_RADIX)
                + Character.digit(account.charAt(1),
                        Character.MAX_RADIX));
        // For BE68539007547034 this builds "539007547034" + "1114" + "68", an 18-digit number that
        // fits in a long.
        final String partToCheckAsString = account.substring(4, 16) + countryCodeNumeric
                + account.substring(2, 4);
        if (Long.parseLong(partToCheckAsString) % 97L == 1) {
            return true;
        } else {
            return false;
        }
    }
}

// Stand-in for the billing connector's ErrorType (not served): the same enum as billing.BillingResponseCode, which billing2/* use.
package billingenums

typealias ErrorType = billing.BillingResponseCode

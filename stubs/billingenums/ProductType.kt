// Stand-in for the billing connector's ProductType (not served): the same enum as billing.ProductType, which billing2/* use.
package billingenums

typealias ProductType = billing.ProductType

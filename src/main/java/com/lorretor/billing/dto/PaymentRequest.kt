/*
 * Carries a document reference, product types and page indices across Android Parcels.
 * writeToParcel and createFromParcel must keep one order: the reference, then a count followed by
 * each product type name, then a count followed by each page index.
 */
package com.lorretor.billing.dto

import android.os.Parcel
import android.os.Parcelable
import com.lorretor.document.android1.model.RemoteDocumentRef
import com.lorretor.product.dto.ProductProto.Product
import java.util.ArrayList

data class PaymentRequest(
  val remoteDocRef: RemoteDocumentRef,
  val productTypes: List<Product.ProductType>,
  val pagesIndices: List<Int> = emptyList()
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(remoteDocRef, flags)

    parcel.writeInt(productTypes.size)
    // Types travel as enum names and are restored with valueOf, which throws
    // IllegalArgumentException for an unknown name.
    productTypes.forEach { parcel.writeString(it.name) }

    parcel.writeInt(pagesIndices.size)
    pagesIndices.forEach { parcel.writeInt(it) }
  }

  class Creator : Parcelable.Creator<PaymentRequest> {
    override fun createFromParcel(parcel: Parcel): PaymentRequest {

      // A null reference fails here with NullPointerException.
      val remoteDocRef =
        parcel.readParcelable<RemoteDocumentRef>(PaymentRequest::class.java.classLoader)!!

      val productTypeSize = parcel.readInt()
      val productTypeList =
        ArrayList<Product.ProductType>(productTypeSize).apply {
      repeat(productTypeSize) { add(Product.ProductType.valueOf(parcel.readString()!!)) }
        }

      val pagesIndicesSize = parcel.readInt()
      val pagesIndicesList = ArrayList<Int>(pagesIndicesSize).apply {
        repeat(pagesIndicesSize) { add(parcel.readInt()) }
      }

      return PaymentRequest(remoteDocRef, productTypeList, pagesIndicesList)
    }

    override fun newArray(size: Int): Array<PaymentRequest?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PaymentRequest> = Creator()
  }
}

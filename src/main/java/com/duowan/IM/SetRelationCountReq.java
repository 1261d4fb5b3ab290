/*
 * Request of three flat numbers in the JCE/TAF tagged format: a long at tag 0 and two ints at tags
 * 1 and 2. With no nested structs there is no static template. writeTo always emits all three
 * tags, and readFrom reads each one as optional, keeping the current value when a tag is absent.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SetRelationCountReq extends JceStruct implements Cloneable {
   public long lUid = 0L;
   public int iRelation = 0;
   public int iCount = 0;

   /**
    * Setting each field to its own initializer leaves all three at 0.
    */
   public SetRelationCountReq() {
      this.setLUid(this.lUid);
      this.setIRelation(this.iRelation);
      this.setICount(this.iCount);
   }

   public SetRelationCountReq(long lUid, int iRelation, int iCount) {
      this.setLUid(lUid);
      this.setIRelation(iRelation);
      this.setICount(iCount);
   }

   public long getLUid() {
      return this.lUid;
   }

   public void setLUid(long lUid) {
      this.lUid = lUid;
   }

   public int getIRelation() {
      return this.iRelation;
   }

   public void setIRelation(int iRelation) {
      this.iRelation = iRelation;
   }

   public int getICount() {
      return this.iCount;
   }

   public void setICount(int iCount) {
      this.iCount = iCount;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         SetRelationCountReq req = (SetRelationCountReq)other;
         // Two requests are equal only when lUid, iRelation and iCount all match, checked in that
         // order.
         return !JceUtil.equals(this.lUid, req.lUid)?false:(!JceUtil.equals(this.iRelation, req.iRelation)?false:JceUtil.equals(this.iCount, req.iCount));
      } else {
         return false;
      }
   }

   public int hashCode() {
      try {
         // Every call prints a stack trace and returns 0.
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   public Object clone() {
      Object cloned = null;

      try {
         // Only primitives are copied, so the shallow clone shares no state with the source.
         cloned = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return cloned;
   }

   public void writeTo(JceOutputStream out) {
      // Tag numbers 0 to 2 must stay aligned with those read in readFrom. Changing one side alone
      // would make values land in the wrong fields.
      out.write(this.lUid, 0);
      out.write(this.iRelation, 1);
      out.write(this.iCount, 2);
   }

   public void readFrom(JceInputStream in) {
      // Example: decoding bytes that hold only tag 0 sets lUid and leaves iRelation and iCount at
      // whatever this object already held.
      this.setLUid(in.read(this.lUid, 0, false));
      this.setIRelation(in.read(this.iRelation, 1, false));
      this.setICount(in.read(this.iCount, 2, false));
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.lUid, "lUid");
      displayer.display(this.iRelation, "iRelation");
      displayer.display(this.iCount, "iCount");
   }

   public String className() {
      return "Show.SetRelationCountReq";
   }

   public String fullClassName() {
      return "com.dallevex.oversea.nimo.server.model.wup.Show.SetRelationCountReq";
   }
}

/*
 * Request message in the JCE/TAF tagged binary format: an optional UserId at tag 0, a long at tag
 * 1 and an int at tag 2. writeTo and readFrom must keep the same tag-to-field mapping, because
 * each side finds fields by tag number, not by position. readFrom decodes tag 0 through the shared
 * static template, which it creates on its first call.
 */
package com.duowan.IM;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RelationCountReq extends JceStruct implements Cloneable {
   // Template instance the input stream uses to decode tag 0.
   static UserId cache_tId;
   public UserId tId = null;
   public long lUid = 0L;
   public int iRelation = 0;

   /**
    * Runs each field's initializer value through its setter, so a new request starts with tId null
    * and both numbers at 0.
    */
   public RelationCountReq() {
      this.setTId(this.tId);
      this.setLUid(this.lUid);
      this.setIRelation(this.iRelation);
   }

   public RelationCountReq(UserId tId, long lUid, int iRelation) {
      this.setTId(tId);
      this.setLUid(lUid);
      this.setIRelation(iRelation);
   }

   public UserId getTId() {
      return this.tId;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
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

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         RelationCountReq req = (RelationCountReq)other;
         // Fields are compared in tag order and the chain stops at the first mismatch, so two
         // requests are equal only when all three fields match.
         return !JceUtil.equals(this.tId, req.tId)?false:(!JceUtil.equals(this.lUid, req.lUid)?false:JceUtil.equals(this.iRelation, req.iRelation));
      } else {
         return false;
      }
   }

   public int hashCode() {
      try {
         // Every call prints a stack trace and returns 0, so all instances get the same hash and
         // equal objects always share a hash code.
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   public Object clone() {
      Object cloned = null;

      try {
         cloned = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return cloned;
   }

   public void writeTo(JceOutputStream out) {
      // A null tId is left out of the stream entirely rather than written, so readFrom must treat
      // tag 0 as optional.
      if(this.tId != null) {
         out.write(this.tId, 0);
      }

      out.write(this.lUid, 1);
      out.write(this.iRelation, 2);
   }

   public void readFrom(JceInputStream in) {
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      // The false flag makes every tag optional. For tags 1 and 2 the current field value is
      // passed in as the fallback used when the tag is absent.
      this.setTId((UserId)in.read(cache_tId, 0, false));
      this.setLUid(in.read(this.lUid, 1, false));
      this.setIRelation(in.read(this.iRelation, 2, false));
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.tId, "tId");
      displayer.display(this.lUid, "lUid");
      displayer.display(this.iRelation, "iRelation");
   }

   public String className() {
      return "Show.RelationCountReq";
   }

   public String fullClassName() {
      return "com.dallevex.oversea.nimo.server.model.wup.Show.RelationCountReq";
   }
}

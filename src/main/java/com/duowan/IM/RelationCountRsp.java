/*
 * Response wrapper holding one RelationCount under tag 0 of the JCE/TAF tagged binary format.
 * writeTo omits the tag when the field is null, and readFrom decodes it as optional through a
 * lazily created static template shared by all instances.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RelationCountRsp extends JceStruct implements Cloneable {
   // Template instance the input stream uses to decode tag 0.
   static RelationCount cache_tCount;
   public RelationCount tCount = null;

   public RelationCountRsp() {
      this.setTCount(this.tCount);
   }

   public RelationCountRsp(RelationCount tCount) {
      this.setTCount(tCount);
   }

   public RelationCount getTCount() {
      return this.tCount;
   }

   public void setTCount(RelationCount tCount) {
      this.tCount = tCount;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         RelationCountRsp rsp = (RelationCountRsp)other;
         // With a single field, equality reduces to comparing tCount through JceUtil.
         return JceUtil.equals(this.tCount, rsp.tCount);
      } else {
         return false;
      }
   }

   public int hashCode() {
      try {
         // Each call logs a stack trace and yields 0, whatever tCount holds.
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   public Object clone() {
      Object cloned = null;

      try {
         // Object.clone gives a shallow copy, so the clone shares the same RelationCount instance.
         cloned = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return cloned;
   }

   public void writeTo(JceOutputStream out) {
      if(this.tCount != null) {
         out.write(this.tCount, 0);
      }

   }

   public void readFrom(JceInputStream in) {
      // The template is built on the first read and reused afterwards by every instance of this
      // class.
      if(cache_tCount == null) {
         cache_tCount = new RelationCount();
      }

      this.setTCount((RelationCount)in.read(cache_tCount, 0, false));
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.tCount, "tCount");
   }

   public String className() {
      return "Show.RelationCountRsp";
   }

   public String fullClassName() {
      return "com.dallevex.oversea.nimo.server.model.wup.Show.RelationCountRsp";
   }
}

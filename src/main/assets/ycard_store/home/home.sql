[{"card_id": "clock", "card_name": "时钟", "card_name_en": "Clock"}, {"card_id": "phone", "card_name": "电话", "card_name_en": "Phone"}, {"card_id": "door", "card_name": "门", "card_name_en": "Door"}]

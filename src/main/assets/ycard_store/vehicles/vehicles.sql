[{"card_id": "car", "card_name": "汽车", "card_name_en": "Car"}, {"card_id": "bus", "card_name": "公共汽车", "card_name_en": "Bus"}, {"card_id": "train", "card_name": "火车", "card_name_en": "Train"}]
